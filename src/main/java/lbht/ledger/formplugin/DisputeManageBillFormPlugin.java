/*
 * Form plugin for a dispute bill that turns the open bill into a new fxyz_casemanagement record
 * from its toolbar. New bills get fxyz_type B. Clicking the toolbar item with operation key case
 * checks fxyz_casestatus. Unless that status is already E, transferToCase copies the form's fields
 * into a new record with status and type A and saves it. It then sets records matching the bill
 * number to status E and refreshes the form.
 */
package lbht.ledger.formplugin;

import java.util.Date;
import java.util.EventObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * <pre>
 * 纠纷管理单据表单插件
 * 将纠纷转接生成案件管理单据。
 * </pre>
 */
public class DisputeManageBillFormPlugin extends AbstractFormPlugin {

    /**
     * <pre>
     * 注册工具栏点击事件监听
     * </pre>
     *
     * @param e 事件参数对象
     */
    @Override
    public void registerListener(EventObject e) {
        // Listens to the tbmain toolbar so that beforeItemClick receives its item clicks.
        this.addItemClickListeners(new String[]{"tbmain"});

    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // New bills are typed B, while records created by the transfer get type A.
        this.getModel().setValue("fxyz_type", "B");

    }

    /**
     * 工具栏点击事件:纠纷转接案件管理
     *
     * @param evt The event object. 事件参数对象
     */
    @Override
    public void beforeItemClick(BeforeItemClickEvent evt) {
        super.beforeItemClick(evt);
        String key = evt.getOperationKey();
        switch (key) {
            case "case":
                // String.valueOf turns an empty field into the text null, which is not E, so a
                // bill with no status is transferred.
                String casestatus = String.valueOf(this.getModel().getValue("fxyz_casestatus"));
                if (!casestatus.equals("E")) {
                    transferToCase();
                } else {
                    this.getView().showTipNotification("纠纷案件已转接，不可再次准接", 1000);
                    return;
                }
            // After a transfer the case branch falls through to here, which only breaks.
            default:
                break;
        }
    }

    /**
     * 转接生成案件管理单据，并更新案件状态
     */
    public void transferToCase() {
        // The number is taken from the coding rule of fxyz_casemanagement, passing the newly
        // created object before any field is set.
        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject("fxyz_casemanagement");
        //按编码规则获取单据编号
        String number = CodeRuleServiceHelper.getNumber("fxyz_casemanagement", dynamicObject, null);
        //设置单据编号
        dynamicObject.set("billno", number);
        dynamicObject.set("billstatus", this.getModel().getValue("billstatus"));
        dynamicObject.set("creator", this.getModel().getValue("creator"));
        dynamicObject.set("auditor", this.getModel().getValue("auditor"));
        dynamicObject.set("org", this.getModel().getValue("org"));
        dynamicObject.set("fxyz_disputeinformation", this.getModel().getValue("fxyz_disputeinformation"));
        dynamicObject.set("fxyz_handlingdate", this.getModel().getValue("fxyz_handlingdate"));
        // The new record always starts with case status A and type A; the other fields are copied
        // from the form.
        dynamicObject.set("fxyz_casestatus", "A");
        dynamicObject.set("fxyz_type", "A");
        dynamicObject.set("fxyz_disputetitle", this.getModel().getValue("fxyz_disputetitle"));
        dynamicObject.set("fxyz_relatedcontract", this.getModel().getValue("fxyz_relatedcontract"));
        dynamicObject.set("fxyz_contractno", this.getModel().getValue("fxyz_contractno"));
        dynamicObject.set("fxyz_oppositeparty", this.getModel().getValue("fxyz_oppositeparty"));
        dynamicObject.set("fxyz_disputecategory", this.getModel().getValue("fxyz_disputecategory"));
        dynamicObject.set("fxyz_amountinvolved", this.getModel().getValue("fxyz_amountinvolved"));
        dynamicObject.set("fxyz_disputeproposal", this.getModel().getValue("fxyz_disputeproposal"));
        // Creation time is the current time and modifier is the current user, while the audit date
        // and modify time are copied from the form.
        dynamicObject.set("createtime", new Date());
        dynamicObject.set("auditdate", this.getModel().getValue("auditdate"));
        dynamicObject.set("modifytime", this.getModel().getValue("modifytime"));
        dynamicObject.set("modifier", RequestContext.get().getUserId());
        //获取数据实体对象
        MainEntityType type = EntityMetadataCache.getDataEntityType("fxyz_casemanagement");
        //保存
        Object[] result = SaveServiceHelper.save(type, new DynamicObject[]{dynamicObject});
        // Only when the save returns at least one result are the records whose billno equals this
        // form's billno loaded and set to E.
        if (result.length > 0) {
            DynamicObject[] disputes = BusinessDataServiceHelper.load(
                    "fxyz_casemanagement",
                    "fxyz_casestatus",
                    new QFilter[]{
                            new QFilter("billno", "=", this.getModel().getValue("billno"))
                    });
            if (disputes != null && disputes.length > 0) {
                for (DynamicObject dispute : disputes) {
                    //设置准接标识
                    dispute.set("fxyz_casestatus", "E");
                }
                SaveServiceHelper.update(disputes);//修改单据数据
                // The form model is set to E as well, so a second click is refused by
                // beforeItemClick without reloading.
                this.getModel().setValue("fxyz_casestatus", "E");//界面数据同步准接标识
                this.getView().updateView();
            }
        }
    }
}
