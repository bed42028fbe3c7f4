/*
 * Tests the contract-deadline early-warning scheme: its condition form, the map saved from that
 * form, and the run that turns the map into warning messages. Before each test, types() stores
 * three enabled contract types, HT01 to HT03, and contract() stores contracts with a type code,
 * status, total amount and an end date relative to today. saveCondition fills the form the way a
 * user would and returns Host's saved map, and runEarlyWarn evaluates that map. selected cuts each
 * message down to the record id at the end of its link.
 */
package lbht.ledger.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.earlywarn.warn.EarlyWarnMessageInfo;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.host.FormView;
import kd.bos.host.Host;
import kd.bos.orm.query.QFilter;

import lbht.ledger.HostTest;

public class ContractDeadlineTest extends HostTest {

    /**
     * The same scheme id serves both for opening the condition form and for running the warning.
     */
    private static final String SCHEME = "fxyz_contractdeadline";

    /**
     * Runs after HostTest.clearStore, so every test starts with exactly these three types.
     */
    @Before
    public void types() {
        save("fxyz_types", "fxyz_ynumber", "HT01", "enable", "1");
        save("fxyz_types", "fxyz_ynumber", "HT02", "enable", "1");
        save("fxyz_types", "fxyz_ynumber", "HT03", "enable", "1");
    }

    /**
     * Offsets from the current moment, so inDays(30) is thirty days ahead at the same time of day
     * and inDays(0) is now.
     */
    private static Date inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * The amount is wrapped in BigDecimal so the filter compares it as a decimal total.
     */
    private static DynamicObject contract(String type, String status, int amount, int daysToEnd) {
        return save("fxyz_contractparameter", "fxyz_identification", type, "fxyz_status", status,
                "fxyz_totalamount", new BigDecimal(amount), "fxyz_enddate", inDays(daysToEnd));
    }

    // 用户在条件表单中选择类型、状态、过滤条件（总金额 >= 1000）、日期行（到期日期前 30 天，另有一行未选字段），设计器保存
    private static Map<String, Object> saveCondition(FormView form, String status, String... types) {
        IDataModel model = form.getModel();
        DynamicObjectCollection chosen = new DynamicObjectCollection();
        for (String type : types) {
            // Each code is looked up by number; [0] throws if the code was not saved in types().
            chosen.add(load("fxyz_types", new QFilter("fxyz_ynumber", "=", type))[0]);
        }
        model.setValue("fxyz_identification", chosen);
        model.setValue("fxyz_status", status);
        FilterCondition condition = new FilterCondition();
        // Keeps contracts whose total is at least 1000, so a 500 contract drops out even when
        // every other check passes.
        condition.getFilterRow().add(new SimpleFilterRow("fxyz_totalamount", ">=", "1000"));
        ((FilterGrid) form.getControl("fxyz_filtergridap")).SetValue(condition);
        // The first date row is end date with 30 days' notice. The next row sets 5 days but no
        // field, and the saved map later holds a single field and day count, showing that a row
        // without a field is dropped.
        int row = model.createNewEntryRow("fxyz_entryentity");
        model.setValue("fxyz_field_date", "fxyz_enddate", row);
        model.setValue("fxyz_day_left", 30, row);
        model.setValue("fxyz_day_left", 5, model.createNewEntryRow("fxyz_entryentity"));
        return Host.saveEarlyWarnCondition(form);
    }

    private static List<String> selected(List<EarlyWarnMessageInfo> messages) {
        // The greedy .* removes everything up to the last "pkId=", so
        // "...formId=fxyz_contractparameter&pkId=42" becomes "42".
        return messages.stream().map(m -> m.getContentUrl().replaceAll(".*pkId=", "")).collect(Collectors.toList());
    }

    @Test
    public void conditionFormOffersDateColumnsAndShowsTheSavedConditionAgain() {
        FormView form = Host.openEarlyWarnCondition(SCHEME, null);
        FilterGrid grid = form.getControl("fxyz_filtergridap");
        assertEquals("fxyz_contractparameter", grid.getEntityNumber());
        // The filter grid offers five columns of the contract entity, while the date combo lists
        // only the two date columns, signing date first and end date second.
        assertEquals(5, grid.getFilterColumns().size());
        List<ComboItem> dateColumns = ((ComboEdit) form.getControl("fxyz_field_date")).getComboItems();
        assertEquals(Arrays.asList("fxyz_signdate", "fxyz_enddate"), dateColumns.stream().map(ComboItem::getValue).collect(Collectors.toList()));
        assertEquals("到期日期", dateColumns.get(1).getCaption().toString());

        Map<String, Object> saved = saveCondition(form, "B,C", "HT01", "HT02");
        // Types are saved as codes rather than records, and the entry rows as parallel lists, one
        // field and one day count each.
        assertEquals(Arrays.asList("HT01", "HT02"), saved.get("fxyz_identification"));
        assertEquals(Collections.singletonList("fxyz_enddate"), saved.get("fxyz_field_date"));
        assertEquals(Collections.singletonList(30), saved.get("fxyz_day_left"));

        // Reopening with the saved map must restore every control, and saving again must give an
        // equal map, so the round trip loses nothing.
        FormView again = Host.openEarlyWarnCondition(SCHEME, saved);
        MulBasedataDynamicObjectCollection types = (MulBasedataDynamicObjectCollection) again.getModel().getValue("fxyz_identification");
        // Multi-select values are rows holding the base data under fbasedataid, in the order the
        // types were chosen.
        assertEquals("HT02", types.get(1).getDynamicObject("fbasedataid").getString("fxyz_ynumber"));
        assertEquals("B,C", again.getModel().getValue("fxyz_status"));
        assertEquals("fxyz_totalamount", ((FilterGrid) again.getControl("fxyz_filtergridap")).getFilterGridState().getFilterCondition().getFilterRow().get(0).fieldName);
        assertEquals(1, again.getModel().getEntryRowCount("fxyz_entryentity"));
        assertEquals("fxyz_enddate", again.getModel().getValue("fxyz_field_date", 0));
        assertEquals(saved, Host.saveEarlyWarnCondition(again));
    }

    @Test
    public void runSelectsContractsOfChosenTypesStatusesConditionAndDate() {
        // Of these, only first and second pass every check. The HT03 one has an unchosen type, the
        // status A one fails the status list, the 500 one fails the amount filter, and the 29- and
        // 31-day ones miss the 30-day mark, which shows the date row matches that exact day rather
        // than a range.
        DynamicObject first = contract("HT01", "B", 5000, 30);
        DynamicObject second = contract("HT02", "C", 2000, 30);
        contract("HT03", "B", 5000, 30);
        contract("HT01", "A", 5000, 30);
        contract("HT01", "B", 500, 30);
        contract("HT01", "B", 5000, 29);
        contract("HT01", "B", 5000, 31);
        DynamicObject dueToday = contract("HT03", "A", 0, 0);
        Map<String, Object> saved = saveCondition(Host.openEarlyWarnCondition(SCHEME, null), "B,C", "HT01", "HT02");

        // The expected order is the order in which the contracts were saved.
        assertEquals(Arrays.asList(first.getString("id"), second.getString("id")), selected(Host.runEarlyWarn(SCHEME, saved)));

        // 日期行未填提前天数：即到期当天
        FormView today = Host.openEarlyWarnCondition(SCHEME, null);
        // This condition has only a date row with no day count and no types, status or filter, so
        // it selects just the contract ending today regardless of its type, status and amount.
        today.getModel().setValue("fxyz_field_date", "fxyz_enddate", today.getModel().createNewEntryRow("fxyz_entryentity"));
        assertEquals(Collections.singletonList(dueToday.getString("id")), selected(Host.runEarlyWarn(SCHEME, Host.saveEarlyWarnCondition(today))));
    }

    @Test
    public void messagesLinkEachContractAndNoTypeOrStatusFiltersNothingOut() {
        // With no type or status chosen, an HT03 contract in status A still qualifies; only the
        // 31-day contract is excluded, by the date row.
        DynamicObject first = contract("HT03", "A", 5000, 30);
        DynamicObject second = contract("HT01", "C", 2000, 30);
        contract("HT01", "B", 5000, 31);
        // No type codes and a null status: the status stays null in the saved map rather than
        // becoming an empty string.
        Map<String, Object> saved = saveCondition(Host.openEarlyWarnCondition(SCHEME, null), null);
        assertNull(saved.get("fxyz_status"));

        List<EarlyWarnMessageInfo> messages = Host.runEarlyWarn(SCHEME, saved);

        assertEquals(Arrays.asList(first.getString("id"), second.getString("id")), selected(messages));
        // The desktop link joins the url.domain setting with the form id and pkId; the mobile link
        // uses url.mobile and the form id with a _mob suffix.
        assertEquals(Host.setting("url.domain") + "/index.html?formId=fxyz_contractparameter&pkId=" + second.getString("id"),
                messages.get(1).getContentUrl());
        assertEquals(Host.setting("url.mobile") + "/mobile.html?form=fxyz_contractparameter_mob&pkId=" + second.getString("id"),
                messages.get(1).getMobContentUrl());
    }
}
