/*
 * Tests the dispute-to-case transfer from both the dispute bill and the dispute list. twoDisputes
 * saves two type B disputes, the first with a chosen status, and cases() finds records of type A,
 * which is how a transfer's output is recognised. A transfer writes one type A record that copies
 * title and amount, starts at status A and gets a new bill number, and it sets the source dispute
 * to status E. A dispute already in E gets a tip and no case.
 */
package lbht.ledger.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.Toolbar;
import kd.bos.host.FormView;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

import lbht.ledger.HostTest;

public class DisputeTest extends HostTest {

    /**
     * Set by twoDisputes; JUnit 4 builds a fresh instance for each test, so these never carry over
     * between tests.
     */
    private DynamicObject first;
    private DynamicObject second;

    private void twoDisputes(String firstStatus) {
        first = save("fxyz_casemanagement", "billno", "JF-001", "fxyz_type", "B", "fxyz_casestatus", firstStatus,
                "fxyz_disputetitle", "货款纠纷", "fxyz_amountinvolved", new BigDecimal("5000"));
        second = save("fxyz_casemanagement", "billno", "JF-002", "fxyz_type", "B", "fxyz_casestatus", "B",
                "fxyz_disputetitle", "租赁纠纷", "fxyz_amountinvolved", new BigDecimal("800"));
    }

    private static DynamicObject[] cases() {
        return load("fxyz_casemanagement", new QFilter("fxyz_type", "=", "A"));
    }

    @Test
    public void disputeBillTransfersToCase() {
        // A bill opened without a record defaults its type to B.
        assertEquals("B", openBill("fxyz_casemanagement", null).getModel().getValue("fxyz_type"));
        twoDisputes("B");
        FormView bill = openBill("fxyz_casemanagement", first);

        assertTrue(((Toolbar) bill.getControl("tbmain")).click("case"));

        DynamicObject[] cases = cases();
        assertEquals(1, cases.length);
        assertEquals("货款纠纷", cases[0].get("fxyz_disputetitle"));
        assertEquals(new BigDecimal("5000"), cases[0].get("fxyz_amountinvolved"));
        assertEquals("A", cases[0].get("fxyz_casestatus"));
        // The case gets its own bill number rather than reusing the dispute's.
        assertNotEquals("JF-001", cases[0].get("billno"));
        assertEquals("E", load(first).get("fxyz_casestatus"));
        assertEquals("B", load(second).get("fxyz_casestatus"));

        // the open bill knows it was transferred: no second case, and saving keeps the flag
        ((Toolbar) bill.getControl("tbmain")).click("case");
        // Saving writes the bill's model back; the later check that the status is still E shows
        // the model already held E, not the B it was opened with.
        bill.invokeOperation("save");
        assertEquals(1, cases().length);
        assertEquals("E", load(first).get("fxyz_casestatus"));
    }

    @Test
    public void transferredDisputeGivesTipAndNoCase() {
        twoDisputes("E");
        FormView bill = openBill("fxyz_casemanagement", first);

        ((Toolbar) bill.getControl("tbmain")).click("case");

        // The tip is matched word for word, so any change to its text breaks this test.
        assertEquals(Collections.singletonList("纠纷案件已转接，不可再次准接"), bill.tips);
        assertEquals(0, cases().length);
    }

    @Test
    public void disputeListTransfersSelectedRow() {
        twoDisputes("B");
        FormView list = open(new ListShowParameter(), "fxyz_casemanagement_list");
        BillList rows = list.getControl("billlistap");
        // Index 1 is the second dispute, JF-002.
        rows.select(1);

        assertTrue(((Toolbar) list.getControl("tbmain")).click("case"));

        DynamicObject[] cases = cases();
        assertEquals(1, cases.length);
        assertEquals("租赁纠纷", cases[0].get("fxyz_disputetitle"));
        // The list reloads after the transfer: the selected row now reads E, and a third row, the
        // new case, appears because cases share the dispute entity.
        assertEquals("E", rows.getRows()[1].get("fxyz_casestatus"));
        assertEquals("B", rows.getRows()[0].get("fxyz_casestatus"));
        assertEquals(3, rows.getRows().length);
    }

    @Test
    public void disputeListNeedsExactlyOneRow() {
        twoDisputes("B");
        FormView list = open(new ListShowParameter(), "fxyz_casemanagement_list");
        BillList rows = list.getControl("billlistap");
        Toolbar toolbar = list.getControl("tbmain");

        // No selection and two selected rows both return false, and each refusal adds one tip.
        assertFalse(toolbar.click("case"));
        rows.select(0, 1);
        assertFalse(toolbar.click("case"));

        assertEquals(Collections.nCopies(2, "请选择一行数据"), list.tips);
        assertEquals(0, cases().length);
    }
}
