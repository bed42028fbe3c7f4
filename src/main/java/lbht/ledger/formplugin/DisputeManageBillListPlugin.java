/*
 * List plugin version of the dispute-to-case transfer. When the tbmain item with operation key
 * case is clicked, the distinct bill numbers of the selected rows are collected. Exactly one is
 * required; otherwise the click is cancelled with a tip. transferToCase then loads the
 * fxyz_casemanagement records with that bill number. For each one not yet marked E, it creates a
 * new record with status and type A, saves it and marks the source E. The list is refreshed after
 * any toolbar click that is not refused.
 */
package lbht.ledger.formplugin;

import java.util.EventObject;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * <pre>
 * 纠纷管理列表插件
 * 将选中的纠纷转接生成案件管理单据。
 * </pre>
 */
public class DisputeManageBillListPlugin extends AbstractListPlugin {

    /**
     * 单据列表控件标识
     */
    public static final String KEY_BILLLIST = "billlistap";

    /**
     * <pre>
     * 注册事件
     * </pre>
     *
     * @param e The Event object. 事件参数对象
     */
    public void registerListener(EventObject e) {
        // This registration routes tbmain clicks to beforeItemClick.
        this.addItemClickListeners("tbmain");
    }


    /**
     * 列表工具栏点击事件:纠纷转接案件管理
     *
     * @param evt 工具栏控件点击事件对象
     */
    @Override
    public void beforeItemClick(BeforeItemClickEvent evt) {
        super.beforeItemClick(evt);
        String key = evt.getOperationKey(); // 获取键
        BillList billList = this.getControl(KEY_BILLLIST); // 获取单据列表控件
        List<ListSelectedRow> selectedRows = billList.getSelectedRows(); // 选中行
        // Duplicates are removed, so several selected rows that share one bill number still count
        // as one.
        List<String> billnos = selectedRows.stream()
                .map(t -> t.getBillNo().toString())
                .distinct()
                .collect(Collectors.toList());
        // There is no default branch, so other keys go straight on to the refresh.
        switch (key) {
            case "case":
                if (billnos.size() == 1) {
                    transferToCase(billnos.get(0));
                } else {
                    // Cancelling and returning here skips the refresh, so the selection stays as
                    // it is.
                    evt.setCancel(true);
                    this.getView().showTipNotification("请选择一行数据", 1000);
                    return;
                }
        }
        billList.refresh();//单据重新加载
    }

    /**
     * 按单据编号转接生成案件管理单据，并更新案件状态
     *
     * @param disputeBillno 单据编号
     */
    public void transferToCase(String disputeBillno) {
        // Only the listed fields are loaded; they are the ones copied to the new record, plus the
        // status checked below.
        DynamicObject[] disputes = BusinessDataServiceHelper.load(
                "fxyz_casemanagement",
                "billstatus,creator,auditor,org,fxyz_handlingdate,fxyz_disputeinformation,fxyz_casestatus,fxyz_type,fxyz_disputetitle,fxyz_relatedcontract,fxyz_contractno,fxyz_disputecategory,fxyz_amountinvolved,fxyz_oppositeparty,fxyz_disputeproposal",
                new QFilter[]{
                        new QFilter("billno", "=", disputeBillno)
                });
        if (disputes != null && disputes.length > 0) {
            for (DynamicObject dispute : disputes) {
                String casestatus = String.valueOf(dispute.get("fxyz_casestatus"));
                // Stops at the first record already marked E, so later records with the same bill
                // number are not transferred either.
                if (casestatus.equals("E")) {
                    this.getView().showTipNotification("纠纷案件已转接，不可再次准接", 1000);
                    return;
                }
                // The new record starts with status and type A; the rest is copied from the loaded
                // record.
                DynamicObject casemanagement = BusinessDataServiceHelper.newDynamicObject("fxyz_casemanagement");
                casemanagement.set("billstatus", dispute.get("billstatus"));
                casemanagement.set("creator", dispute.get("creator"));
                casemanagement.set("auditor", dispute.get("auditor"));
                casemanagement.set("org", dispute.get("org"));
                casemanagement.set("fxyz_handlingdate", dispute.get("fxyz_handlingdate"));
                casemanagement.set("fxyz_disputeinformation", dispute.get("fxyz_disputeinformation"));
                casemanagement.set("fxyz_casestatus", "A");
                casemanagement.set("fxyz_type", "A");
                casemanagement.set("fxyz_disputetitle", dispute.get("fxyz_disputetitle"));
                casemanagement.set("fxyz_relatedcontract", dispute.get("fxyz_relatedcontract"));
                casemanagement.set("fxyz_contractno", dispute.get("fxyz_contractno"));
                casemanagement.set("fxyz_disputecategory", dispute.get("fxyz_disputecategory"));
                casemanagement.set("fxyz_amountinvolved", dispute.get("fxyz_amountinvolved"));
                casemanagement.set("fxyz_oppositeparty", dispute.get("fxyz_oppositeparty"));
                casemanagement.set("fxyz_disputeproposal", dispute.get("fxyz_disputeproposal"));
                //按编码规则获取单据编号
                String billno = CodeRuleServiceHelper.getNumber("fxyz_casemanagement", casemanagement, null);
                //设置单据编号
                casemanagement.set("billno", billno);
                //获取数据实体对象
                MainEntityType type = EntityMetadataCache.getDataEntityType("fxyz_casemanagement");
                //保存
                Object[] result = SaveServiceHelper.save(type, new DynamicObject[]{casemanagement});
                // The source is marked E only after a successful save. The whole loaded array is
                // written back, so each pass saves all loaded records.
                if (result.length > 0) {
                    //设置准接标识
                    dispute.set("fxyz_casestatus", "E");
                    SaveServiceHelper.update(disputes);//修改单据数据
                }
            }
        }
    }
}
