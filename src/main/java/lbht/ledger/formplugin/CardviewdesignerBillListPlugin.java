/*
 * Presets default values in the list's common filter panel, but only when the list is opened with
 * a "labelap" custom parameter. The handling-date column gets the first and last days of the
 * current year, the case-status column gets the statuses passed in "fxyz_casestatus", and the
 * organisation column gets the ids passed in "org". Without "labelap", the filters keep their
 * normal defaults.
 */
package lbht.ledger.formplugin;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.bos.filter.FilterColumn;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.list.plugin.AbstractListPlugin;

import lbht.ledger.utils.DateUtil;

public class CardviewdesignerBillListPlugin extends AbstractListPlugin {

    @Override
    public void filterContainerInit(FilterContainerInitArgs e) {
        super.filterContainerInit(e);
        String labelap = (String) this.getView().getFormShowParameter().getCustomParam("labelap");
        List<Object> ids = (List) this.getView().getFormShowParameter().getCustomParam("org");
        String casestatus = (String) this.getView().getFormShowParameter().getCustomParam("fxyz_casestatus");
        if (labelap != null) {
            List<FilterColumn> filterColumnList = e.getFilterContainerInitEvent().getCommonFilterColumns();
            if (filterColumnList.size() > 0) {
                filterColumnList.forEach((t) -> {
                    if ("fxyz_handlingdate".equals(t.getFieldName())) {
                        // The year number comes from today's date; DateUtil turns it into the
                        // first and last dates of that year, which are formatted as the two bounds
                        // of the range.
                        SimpleDateFormat f = new SimpleDateFormat("yyyy");
                        String sDate = f.format(new Date());
                        int i = Integer.parseInt(sDate);
                        String currYearFirst = DateUtil.formatDate(DateUtil.getYearFirst(i));
                        String currYearLast = DateUtil.formatDate(DateUtil.getYearLast(i));
                        t.setDefaultValues(new Object[]{currYearFirst, currYearLast});
                    } else if ("fxyz_casestatus".equals(t.getFieldName())) {
                        String[] strings = null;
                        // Commas take precedence over spaces: "a,b c" splits to ["a", "b c"],
                        // while a value with neither separator stays unsplit and strings remains
                        // null.
                        if (casestatus.contains(",")){
                            strings = casestatus.split(",");
                        }else {
                            if (casestatus.contains(" ")){
                                strings = casestatus.split(" ");
                            }
                        }
                        // An empty array arises when the value is nothing but separators, since
                        // "," splits to no elements; then, as with null, the raw value becomes the
                        // single default.
                        if (strings == null || strings.length == 0){
                            t.setDefaultValues(new Object[]{casestatus});
                        }else {
                            t.setDefaultValues(Arrays.asList(strings));
                        }
                    }else if ("org.id".equals(t.getFieldName())){
                        t.setDefaultValues(ids);
                    }
                });
            }
        }
    }
}
