// Stand-in for Kingdee Cosmic: a bill list; it shows the stored records of its bill that pass the list's filters.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BillList extends Control {
    private final List<HyperLinkClickListener> listeners = new ArrayList<>();
    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();
    private ListSelectedRow currentRow;
    private String billFormId;

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public ListSelectedRowCollection getSelectedRows() {
        return selectedRows;
    }

    public ListSelectedRow getCurrentSelectedRowInfo() {
        return currentRow;
    }

    public void refresh() {
        // the rows are read from the store each time they are shown
    }

    public void addHyperClickListener(HyperLinkClickListener listener) {
        listeners.add(listener);
    }

    // host side: the rows shown
    public DynamicObject[] getRows() {
        List<QFilter> filters = view.getFormShowParameter() instanceof ListShowParameter
                ? ((ListShowParameter) view.getFormShowParameter()).getListFilterParameter().getQFilters() : new ArrayList<>();
        return BusinessDataServiceHelper.load(billFormId, "id", filters.toArray(new QFilter[0]));
    }

    // host side: a user selects rows by their index
    public void select(int... rows) {
        selectedRows.clear();
        for (int row : rows) {
            selectedRows.add(row(row));
        }
    }

    // host side: a user clicks a field's hyperlink in a row
    public void clickHyperLink(String fieldName, int row) {
        currentRow = row(row);
        HyperLinkClickEvent args = new HyperLinkClickEvent(this, fieldName);
        listeners.forEach(listener -> listener.hyperLinkClick(args));
    }

    private ListSelectedRow row(int index) {
        DynamicObject record = getRows()[index];
        return new ListSelectedRow(record.get("id"), record.getString("number"), record.getString("billno"));
    }
}
