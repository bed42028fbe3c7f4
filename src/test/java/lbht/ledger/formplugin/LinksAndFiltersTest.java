/*
 * Tests three plugins: the forum form that opens a link and then closes, the case list that takes
 * default filter values from card parameters, and the system card whose list hyperlinks open
 * bills. openBbs saves the current user with a phone number plus a second user, then opens the
 * forum form with a path parameter. token saves link records with a number, an enabled flag, a
 * base url and a creation time. caseList opens the case list with pairs of custom parameters, and
 * defaults reads the default values of one filter column.
 */
package lbht.ledger.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.filter.FilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.host.FormView;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;

import lbht.ledger.HostTest;

public class LinksAndFiltersTest extends HostTest {

    private static FormView openBbs() {
        // Only the current user's record carries the phone the link is built from; the second user
        // makes the form pick by the current user id.
        save("bos_user", "id", RequestContext.get().getCurrUserId(), "phone", "13800138000");
        save("bos_user", "phone", "13900000000");
        // The param value is appended to the chosen base url.
        return open(new FormShowParameter(), "fxyz_bbsnotification", "param", "forum.php?tid=7");
    }

    private static void token(String number, String enable, String url, long time) {
        save("fxyz_token", "number", number, "enable", enable, "fxyz_url", url, "createtime", new Date(time));
    }

    @Test
    public void bbsFormOpensTheNewestEnabledLinkForTheUserAndCloses() {
        // Of the enabled tokens numbered bbs, the one created at 3000 is newest; the one at 5000
        // is disabled and the one at 9000 has another number, so the base url created at 3000 is
        // used.
        token("bbs", "1", "http://bbs.local/old/", 1000);
        token("bbs", "1", "http://bbs.local/", 3000);
        token("bbs", "0", "http://bbs.local/off/", 5000);
        token("other", "1", "http://other.local/", 9000);

        FormView form = openBbs();

        // The opened url is that base url, then the param value, then a user parameter, and the
        // form closes itself after opening it.
        assertEquals(Collections.singletonList("http://bbs.local/forum.php?tid=7&user==TM4MDAxMzgwMDAM"), form.openedUrls);
        assertTrue(form.closed);
    }

    @Test
    public void bbsFormWithoutEnabledLinkOpensNothing() {
        token("bbs", "0", "http://bbs.local/off/", 5000);

        FormView form = openBbs();

        // With only a disabled token, nothing opens and the form stays open.
        assertTrue(form.openedUrls.isEmpty());
        assertFalse(form.closed);
    }

    private static List<Object> defaults(FormView list, String field) {
        // get() throws NoSuchElementException when the list has no filter column for the field.
        return list.filterColumns.stream().filter(column -> column.getFieldName().equals(field)).findFirst().get().getDefaultValues();
    }

    private static FormView caseList(Object... params) {
        return open(new ListShowParameter(), "fxyz_casemanagement_list", params);
    }

    @Test
    public void caseListFromCardGetsThisYearStatusesAndOrgs() {
        // With a label parameter present, the handling-date filter defaults to the current
        // calendar year, the status string is split on commas into codes, and the org id list
        // becomes the org.id default.
        FormView list = caseList("labelap", "法务案件", "org", Arrays.asList(1L, 2L), "fxyz_casestatus", "A,B");

        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(Arrays.asList(year + "-01-01", year + "-12-31"), defaults(list, "fxyz_handlingdate"));
        assertEquals(Arrays.asList("A", "B"), defaults(list, "fxyz_casestatus"));
        assertEquals(Arrays.asList(1L, 2L), defaults(list, "org.id"));
    }

    @Test
    public void caseStatusSplitsOnSpacesOrStaysWholeAndNoLabelLeavesDefaults() {
        // A space also separates codes and a single code stays one value. Without labelap no
        // column gets defaults, even when a status parameter is passed.
        assertEquals(Arrays.asList("A", "C"), defaults(caseList("labelap", "x", "org", Arrays.asList(1L), "fxyz_casestatus", "A C"), "fxyz_casestatus"));
        assertEquals(Collections.singletonList("E"), defaults(caseList("labelap", "x", "org", Arrays.asList(1L), "fxyz_casestatus", "E"), "fxyz_casestatus"));
        FormView plain = caseList("fxyz_casestatus", "A,B");
        for (FilterColumn column : plain.filterColumns) {
            assertTrue(column.getDefaultValues().isEmpty());
        }
    }

    @Test
    public void systemCardLinkOpensTheClickedRowsBillInViewMode() {
        DynamicObject regulation = save("fxyz_manage", "name", "合同管理办法");
        save("fxyz_manage", "name", "印章管理办法");
        // This is row 0 of the case list; the row clicked below, index 1, is the lawsuit record.
        save("fxyz_casemanagement", "fxyz_casename", "买卖合同纠纷");
        DynamicObject lawsuit = save("fxyz_casemanagement", "fxyz_casename", "劳动争议");
        FormView card = open(new FormShowParameter(), "fxyz_systemcard");

        ((BillList) card.getControl("fxyz_billlistap6")).clickHyperLink("fxyz_casename", 1);
        ((BillList) card.getControl("fxyz_billlistap2")).clickHyperLink("name", 0);
        ((BillList) card.getControl("fxyz_billlistap")).clickHyperLink("fxyz_remark", 1);

        // Three clicks but only two shown forms, because the click on fxyz_remark in
        // fxyz_billlistap opens nothing.
        assertEquals(2, card.shownForms.size());
        // Shown forms keep click order, so the case bill comes first.
        BillShowParameter shown = (BillShowParameter) card.shownForms.get(0);
        assertEquals("fxyz_casemanagement", shown.getFormId());
        assertEquals("案件备案", shown.getCaption());
        assertEquals(lawsuit.get("id"), shown.getPkId());
        // The bill opens read-only in a new main tab.
        assertEquals(OperationStatus.VIEW, shown.getStatus());
        assertEquals(ShowType.MainNewTabPage, shown.getOpenStyle().getShowType());
        shown = (BillShowParameter) card.shownForms.get(1);
        // The regulation link uses a caption of its own and carries the id of the row clicked at
        // index 0.
        assertEquals("合规自查通知", shown.getCaption());
        assertEquals(regulation.get("id"), shown.getPkId());
    }
}
