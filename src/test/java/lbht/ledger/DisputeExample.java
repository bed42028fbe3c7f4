/*
 * Runs a console walk-through of the dispute-to-case transfer. It saves two disputes with type B
 * and status B into the in-memory store and opens the first as a bill. It then clicks the case
 * button on the main toolbar and prints number, type, status and title for every stored record of
 * the entity, so the printout shows what the click changed or added.
 */
package lbht.ledger;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.control.Toolbar;
import kd.bos.host.FormView;
import kd.bos.host.Host;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 示例：宿主替身中放入两条纠纷，打开其一，点击“转案件”，打印案件管理数据。
 */
public class DisputeExample {

    public static void main(String[] args) {
        DynamicObject first = dispute("JF-001", "货款纠纷");
        dispute("JF-002", "租赁纠纷");

        BillShowParameter parameter = new BillShowParameter();
        parameter.setFormId("fxyz_casemanagement");
        // Relies on the save inside dispute() having filled in the record's id; an unsaved record
        // would open as a new, empty bill.
        parameter.setPkId(first.get("id"));
        FormView bill = Host.open(parameter, null);
        ((Toolbar) bill.getControl("tbmain")).click("case");

        // Runs after the click, so the list also takes in any record the transfer wrote to the
        // same entity.
        for (DynamicObject record : BusinessDataServiceHelper.load("fxyz_casemanagement", "billno", null)) {
            System.out.println(record.get("billno") + "  type=" + record.get("fxyz_type") + "  status="
                    + record.get("fxyz_casestatus") + "  " + record.get("fxyz_disputetitle"));
        }
    }

    private static DynamicObject dispute(String billno, String title) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject("fxyz_casemanagement");
        record.set("billno", billno);
        // Type B with status B is what the tests use for a dispute not yet transferred, so the
        // click below can act on it.
        record.set("fxyz_type", "B");
        record.set("fxyz_casestatus", "B");
        record.set("fxyz_disputetitle", title);
        SaveServiceHelper.save(EntityMetadataCache.getDataEntityType("fxyz_casemanagement"), new DynamicObject[]{record});
        return record;
    }
}
