/*
 * Tests the rescind-contract form, which opens with the custom parameters pk, id and billFormId
 * and copies the named contract into its model. rescind passes the primary key as text, a fixed
 * main contract number and the source form id, then returns the model. Both contract layouts are
 * covered: fxyz_contract keeps two sides in flat fields, while fxyz_contractparameter keeps its
 * parties as rows of the fxyz_oppositebody entry.
 */
package lbht.ledger.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;

import lbht.ledger.HostTest;

public class RescindContractTest extends HostTest {

    private static IDataModel rescind(Object pk, String billFormId) {
        // pk is sent as a string; the id value is what ends up as the main contract number.
        return open(new FormShowParameter(), "fxyz_rescindcontract", "pk", String.valueOf(pk), "id", "HT-001",
                "billFormId", billFormId).getModel();
    }

    private static DynamicObject party(String side, String name, String phone) {
        // The entry row is built from the entry's own entity type, not from the contract's.
        DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType("fxyz_oppositebody"));
        row.set("fxyz_theside", side);
        row.set("fxyz_partya", name);
        row.set("fxyz_phonea", phone);
        return row;
    }

    @Test
    public void rescindBillTakesTheTwoSidesOfAFlatContract() {
        DynamicObject contract = save("fxyz_contract", "fxyz_contractname", "采购合同", "fxyz_status", "C",
                "fxyz_theside", "甲方", "fxyz_partya", "甲公司", "fxyz_phonea", "111",
                "fxyz_thesidea", "乙方", "fxyz_partyb", "乙公司", "fxyz_phoneb", "222");
        // A second contract checks that only the record named by pk is copied.
        save("fxyz_contract", "fxyz_contractname", "运输合同");

        IDataModel model = rescind(contract.get("id"), "fxyz_contract");

        assertEquals("采购合同", model.getValue("fxyz_contractname"));
        assertEquals("C", model.getValue("fxyz_status"));
        assertEquals("HT-001", model.getValue("fxyz_maincontractno"));
        // The flat fields fxyz_thesidea, fxyz_partyb and fxyz_phoneb become row 1 under the side-A
        // column names.
        assertEquals(2, model.getEntryRowCount("fxyz_oppositebody"));
        assertEquals("甲公司", model.getValue("fxyz_partya", 0));
        assertEquals("乙方", model.getValue("fxyz_theside", 1));
        assertEquals("乙公司", model.getValue("fxyz_partya", 1));
        assertEquals("222", model.getValue("fxyz_phonea", 1));
    }

    @Test
    public void rescindBillTakesEachPartyRowOfAnEntryContract() {
        DynamicObjectCollection parties = new DynamicObjectCollection();
        parties.add(party("甲方", "甲公司", "111"));
        parties.add(party("乙方", "乙公司", "222"));
        parties.add(party("丙方", "丙公司", "333"));
        DynamicObject contract = save("fxyz_contractparameter", "fxyz_contractname", "三方协议", "fxyz_oppositebody", parties);

        IDataModel model = rescind(contract.get("id"), "fxyz_contractparameter");

        assertEquals("三方协议", model.getValue("fxyz_contractname"));
        // Every party row is copied in order, three here.
        assertEquals(3, model.getEntryRowCount("fxyz_oppositebody"));
        assertEquals("丙公司", model.getValue("fxyz_partya", 2));
        assertEquals("333", model.getValue("fxyz_phonea", 2));
    }

    @Test
    public void rescindBillOfAMissingContractStaysEmpty() {
        save("fxyz_contract", "fxyz_contractname", "采购合同", "fxyz_theside", "甲方");

        // With no contract under this pk, even the passed main contract number stays null, so the
        // form fills nothing when the record is missing.
        IDataModel model = rescind(999999L, "fxyz_contract");

        assertNull(model.getValue("fxyz_maincontractno"));
        assertNull(model.getValue("fxyz_contractname"));
        assertEquals(0, model.getEntryRowCount("fxyz_oppositebody"));
    }
}
