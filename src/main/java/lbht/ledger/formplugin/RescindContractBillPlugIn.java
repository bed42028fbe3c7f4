/*
 * Prefills a new bill from an existing contract bill named by the custom parameters pk and
 * billFormId, and stores the id parameter as the main contract number. Header fields are copied
 * one to one. The party entry fxyz_oppositebody is then built in one of two ways, depending on
 * whether the source type has a fxyz_theside property: from two sets of flat party fields on the
 * source, or by copying the source's own entry rows. The grid is refreshed at the end so the added
 * rows show.
 */
package lbht.ledger.formplugin;

import java.util.EventObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class RescindContractBillPlugIn extends AbstractBillPlugIn {
    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        String pk = (String) getView().getFormShowParameter().getCustomParam("pk");
        String id = (String) getView().getFormShowParameter().getCustomParam("id");
        String billFormId = (String) getView().getFormShowParameter().getCustomParam("billFormId");
        // pk and billFormId must name a stored record of that form. When nothing is loaded, the
        // new bill stays empty.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(pk, billFormId);
        if (dynamicObject != null) {
            getModel().setValue("fxyz_paetcontractno", dynamicObject.get("fxyz_paetcontractno"));
            getModel().setValue("fxyz_contractname", dynamicObject.get("fxyz_contractname"));
            // Unlike the other header fields, the main contract number comes from the id
            // parameter, not from the source bill.
            getModel().setValue("fxyz_maincontractno", id);
            getModel().setValue("fxyz_template", dynamicObject.get("fxyz_template"));
            getModel().setValue("fxyz_types", dynamicObject.get("fxyz_types"));
            getModel().setValue("fxyz_status", dynamicObject.get("fxyz_status"));
            getModel().setValue("fxyz_tempfileurl", dynamicObject.get("fxyz_tempfileurl"));
            getModel().setValue("fxyz_maincontract", dynamicObject.get("fxyz_maincontract"));
            getModel().setValue("fxyz_contdocurl", dynamicObject.get("fxyz_contdocurl"));
            getModel().setValue("fxyz_contdocname", dynamicObject.get("fxyz_contdocname"));
            getModel().setValue("fxyz_ischange", dynamicObject.get("fxyz_ischange"));
            getModel().setValue("fxyz_issample", dynamicObject.get("fxyz_issample"));
            getModel().setValue("fxyz_zlbzremark", dynamicObject.get("fxyz_zlbzremark"));
            getModel().setValue("fxyz_paymentplan", dynamicObject.get("fxyz_paymentplan"));
            getModel().setValue("fxyz_pickuptime", dynamicObject.get("fxyz_pickuptime"));
            getModel().setValue("fxyz_picktimeend", dynamicObject.get("fxyz_picktimeend"));
            getModel().setValue("fxyz_contractstype", dynamicObject.get("fxyz_contractstype"));
            /*当双方合同正常录入时*/
            if (dynamicObject.getDynamicObjectType().getProperties().containsKey("fxyz_theside")) {
                // The first row takes the source's fxyz_theside and fxyz_partya group of fields.
                int index = getModel().createNewEntryRow("fxyz_oppositebody");
                getModel().setValue("fxyz_theside", dynamicObject.get("fxyz_theside"), index);
                getModel().setValue("fxyz_partya", dynamicObject.get("fxyz_partya"), index);
                getModel().setValue("fxyz_addressa", dynamicObject.get("fxyz_addressa"), index);
                getModel().setValue("fxyz_legalpersona", dynamicObject.get("fxyz_legalpersona"), index);
                getModel().setValue("fxyz_authorpersona", dynamicObject.get("fxyz_authorpersona"), index);
                getModel().setValue("fxyz_banka", dynamicObject.get("fxyz_banka"), index);
                getModel().setValue("fxyz_accounta", dynamicObject.get("fxyz_accounta"), index);
                getModel().setValue("fxyz_codesa", dynamicObject.get("fxyz_codesa"), index);
                getModel().setValue("fxyz_phonea", dynamicObject.get("fxyz_phonea"), index);
                // The second party is read from fxyz_thesidea and the fields ending in b, but
                // written into the same a-suffixed entry columns, because each entry row holds one
                // party.
                int indexi = getModel().createNewEntryRow("fxyz_oppositebody");
                getModel().setValue("fxyz_theside", dynamicObject.get("fxyz_thesidea"), indexi);
                getModel().setValue("fxyz_partya", dynamicObject.get("fxyz_partyb"), indexi);
                getModel().setValue("fxyz_addressa", dynamicObject.get("fxyz_addressb"), indexi);
                getModel().setValue("fxyz_legalpersona", dynamicObject.get("fxyz_legalpersonb"), indexi);
                getModel().setValue("fxyz_authorpersona", dynamicObject.get("fxyz_authorpersonb"), indexi);
                getModel().setValue("fxyz_banka", dynamicObject.get("fxyz_bankb"), indexi);
                getModel().setValue("fxyz_accounta", dynamicObject.get("fxyz_accountb"), indexi);
                getModel().setValue("fxyz_codesa", dynamicObject.get("fxyz_codesb"), indexi);
                getModel().setValue("fxyz_phonea", dynamicObject.get("fxyz_phoneb"), indexi);
            } else {/*从双方表体中取数据*/
                // Here the source already keeps its parties as entry rows, so each row is copied
                // column for column. For example, a source with three rows yields three new rows.
                DynamicObjectCollection dynamicObjects = dynamicObject.getDynamicObjectCollection("fxyz_oppositebody");
                // A null collection adds no rows.
                if (dynamicObjects != null) {
                    for (int i = 0; i < dynamicObjects.size(); i++) {
                        DynamicObject row = dynamicObjects.get(i);
                        int indexi = getModel().createNewEntryRow("fxyz_oppositebody");
                        getModel().setValue("fxyz_theside", row.get("fxyz_theside"), indexi);
                        getModel().setValue("fxyz_partya", row.get("fxyz_partya"), indexi);
                        getModel().setValue("fxyz_addressa", row.get("fxyz_addressa"), indexi);
                        getModel().setValue("fxyz_legalpersona", row.get("fxyz_legalpersona"), indexi);
                        getModel().setValue("fxyz_authorpersona", row.get("fxyz_authorpersona"), indexi);
                        getModel().setValue("fxyz_banka", row.get("fxyz_banka"), indexi);
                        getModel().setValue("fxyz_accounta", row.get("fxyz_accounta"), indexi);
                        getModel().setValue("fxyz_codesa", row.get("fxyz_codesa"), indexi);
                        getModel().setValue("fxyz_phonea", row.get("fxyz_phonea"), indexi);
                    }
                }
            }
            // Refreshes the fxyz_oppositebody grid so the rows added through the model are shown
            // in the view.
            getView().updateView("fxyz_oppositebody");
        }
    }
}
