/*
 * Tests the plugins that stamp a publisher and release date when records are submitted or audited,
 * on lists and on bills, and the checklist submit that recounts checklists on its notice. Statuses
 * go A (saved), B (submitted) and C (audited). Ledger bases stamp fxyz_people and fxyz_release,
 * regulations stamp fxyz_userfield and fxyz_releasedate, and every expected stamp is the request
 * user's id. listWithRows opens a list and selects the given row indexes before an operation runs.
 */
package lbht.ledger.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.RichTextEditor;
import kd.bos.host.FormView;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

import lbht.ledger.HostTest;

public class PublisherStampTest extends HostTest {

    /**
     * Read once when the class is initialised; every stamp assertion compares against this value.
     */
    private static final String USER = RequestContext.get().getUserId();

    private static FormView listWithRows(String formId, int... rows) {
        FormView list = open(new ListShowParameter(), formId);
        ((BillList) list.getControl("billlistap")).select(rows);
        return list;
    }

    @Test
    public void ledgerBaseListStampsOnSubmitAndAudit() {
        DynamicObject first = save("fxyz_ledgebases", "number", "L1", "status", "A");
        DynamicObject second = save("fxyz_ledgebases", "number", "L2", "status", "A");
        DynamicObject third = save("fxyz_ledgebases", "number", "L3", "status", "A");

        // Rows 0 and 1 both move to B and get stamped, while the unselected third record stays
        // blank.
        assertTrue(listWithRows("fxyz_ledgebases_list", 0, 1).invokeOperation("submit"));
        assertEquals("B", load(second).get("status"));
        assertEquals(USER, load(second).get("fxyz_people"));
        assertNotNull(load(second).get("fxyz_release"));
        assertNull(load(third).get("fxyz_people"));

        // 审核：仅已提交的单据记录发布人，暂存的不记录
        assertTrue(listWithRows("fxyz_ledgebases_list", 0, 2).invokeOperation("audit"));
        // Audit on rows 0 and 2: the submitted first record becomes C with a stamp, and the saved
        // third record keeps status A with neither publisher nor release date.
        assertEquals("C", load(first).get("status"));
        assertEquals(USER, load(first).get("fxyz_people"));
        assertEquals("A", load(third).get("status"));
        assertNull(load(third).get("fxyz_people"));
        assertNull(load(third).get("fxyz_release"));
    }

    @Test
    public void regulationListStampsOnSubmit() {
        save("fxyz_manage", "number", "M1", "status", "A");
        DynamicObject second = save("fxyz_manage", "number", "M2", "status", "A");

        assertTrue(listWithRows("fxyz_manage_list", 1).invokeOperation("submit"));

        // Only the selected second record is stamped, and the count of one proves the first stays
        // unstamped.
        assertEquals(USER, load(second).get("fxyz_userfield"));
        assertNotNull(load(second).get("fxyz_releasedate"));
        assertEquals(1, load("fxyz_manage", new QFilter("fxyz_userfield", "=", USER)).length);
    }

    @Test
    public void regulationBillKeepsRichTextAndStampsOnSubmit() {
        DynamicObject regulation = save("fxyz_manage", "number", "M1", "status", "A", "fxyz_largetextfield", "<p>旧</p>");
        DynamicObject other = save("fxyz_manage", "number", "M2", "status", "A", "fxyz_largetextfield", "<p>另</p>");
        FormView bill = openBill("fxyz_manage", regulation);
        RichTextEditor editor = bill.getControl("fxyz_richtexteditorap");
        // The editor is filled from the stored large-text field when the bill opens.
        assertEquals("<p>旧</p>", editor.getText());

        editor.setText("<p>新</p>");
        // Save copies the editor text back into the field.
        bill.invokeOperation("save");
        assertEquals("<p>新</p>", load(regulation).get("fxyz_largetextfield"));

        bill.invokeOperation("submit");
        assertEquals("B", load(regulation).get("status"));
        assertEquals(USER, load(regulation).get("fxyz_userfield"));
        assertNotNull(load(regulation).get("fxyz_releasedate"));
        // The other regulation keeps its own text and gets no publisher, so the editor and the
        // stamp touch only the open record.
        assertEquals("<p>另</p>", load(other).get("fxyz_largetextfield"));
        assertNull(load(other).get("fxyz_userfield"));

        // 新建的单据从暂存开始：保存、提交后记录发布人
        FormView created = openBill("fxyz_manage", null);
        ((RichTextEditor) created.getControl("fxyz_richtexteditorap")).setText("<p>建</p>");
        created.invokeOperation("save");
        created.invokeOperation("submit");
        // After the save, the model's entity carries an id, so it can be reloaded from the store.
        DynamicObject stored = load(created.getModel().getDataEntity());
        assertEquals("B", stored.get("status"));
        assertEquals(USER, stored.get("fxyz_userfield"));
        assertEquals("<p>建</p>", stored.get("fxyz_largetextfield"));
    }

    @Test
    public void ledgerBaseBillStampsOnAuditOnlyWhenSubmitted() {
        DynamicObject submitted = save("fxyz_ledgebases", "number", "L1", "status", "B");
        DynamicObject draft = save("fxyz_ledgebases", "number", "L2", "status", "A");

        // Auditing a submitted bill moves it to C and stamps it; auditing the draft leaves it
        // unstamped.
        openBill("fxyz_ledgebases", submitted).invokeOperation("audit");
        openBill("fxyz_ledgebases", draft).invokeOperation("audit");

        assertEquals("C", load(submitted).get("status"));
        assertEquals(USER, load(submitted).get("fxyz_people"));
        assertNull(load(draft).get("fxyz_people"));
    }

    @Test
    public void checklistSubmitCountsTheChecklistsOfItsNotice() {
        DynamicObject notice = save("fxyz_notice", "billno", "TZ-1", "fxyz_checknum", 0);
        DynamicObject otherNotice = save("fxyz_notice", "billno", "TZ-2", "fxyz_checknum", 0);
        // Two checklists name notice TZ-1 by its bill number; the third names a number with no
        // notice.
        DynamicObject checklist = save("fxyz_checklist", "billstatus", "A", "fxyz_orderno", "TZ-1");
        save("fxyz_checklist", "billstatus", "A", "fxyz_orderno", "TZ-1");
        DynamicObject unmatched = save("fxyz_checklist", "billstatus", "A", "fxyz_orderno", "TZ-9");

        openBill("fxyz_checklist", checklist).invokeOperation("submit");
        // The count becomes 2 after one submit, so the count includes the still-saved sibling
        // checklist as well as the submitted one.
        assertEquals(2, load(notice).get("fxyz_checknum"));
        assertEquals("B", load(checklist).get("billstatus"));

        // 没有对应的通知单：通知单不变
        openBill("fxyz_checklist", unmatched).invokeOperation("submit");
        // Submitting the unmatched checklist changes neither notice.
        assertEquals(2, load(notice).get("fxyz_checknum"));
        assertEquals(0, load(otherNotice).get("fxyz_checknum"));
    }
}
