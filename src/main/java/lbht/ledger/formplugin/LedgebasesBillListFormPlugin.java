/*
 * Stamps a release time and a releasing user on fxyz_ledgebases bills selected in the list when a
 * submit or audit operation is about to run. beforeDoOperation collects the numbers of the
 * selected rows and, for those two keys, calls updateManage. updateManage sets the fields only on
 * bills whose current status allows the operation, then writes all loaded bills back.
 */
package lbht.ledger.formplugin;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * <pre>
 * fxyz_ledgebases 列表插件
 * 用于当单据进行提交和审核的时候，记录发布时间及发布人。
 * </pre>
 */
public class LedgebasesBillListFormPlugin extends AbstractListPlugin {
    /**
     * <pre>
     * 操作执行前事件(提交、审核)
     * </pre>
     *
     * @param args 操作事件参数
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate operate = (FormOperate) args.getSource(); // 获取操作对象
        String key = operate.getOperateKey();
        BillList billList = this.getControl("billlistap");//获取单据列表控件
        List<ListSelectedRow> selectedRows = billList.getSelectedRows();//选中行
        // Uses the row number, not the bill number, because updateManage filters on number.
        Set<String> number = selectedRows.stream()
                .map(t -> t.getNumber().toString())
                .distinct()
                .collect(Collectors.toSet());//单据编号
        int row = selectedRows.size();//获取一共选中了几条单据
        // Keys are matched ignoring case here, but updateManage compares them exactly, so only the
        // lowercase submit and audit set any fields.
        if (key.equalsIgnoreCase("submit") && row > 0) {
            updateManage(number, key);
        } else if (key.equalsIgnoreCase("audit") && row > 0) {
            updateManage(number, key);
        }
    }

    /**
     * <pre>
     * 更新单据的发布时间和发布人
     * </pre>
     *
     * @param number 单据编号
     * @param key 操作标识
     */
    public void updateManage(Set<String> number, String key) {
        // Status decides what is stamped: audit stamps only bills in B, and submit only bills in
        // A. Bills in any other status are loaded and saved unchanged.
        DynamicObject[] ledgebases = BusinessDataServiceHelper.load(
                "fxyz_ledgebases",
                "id,fxyz_release,fxyz_people,status",
                new QFilter[]{
                        new QFilter("number", "in", number)//使用number来进行过滤
                });
        if (ledgebases != null && ledgebases.length > 0) {
            for (DynamicObject bill : ledgebases) {
                String status = bill.getString("status");
                if (!status.equals("C") && key.equals("audit")) {
                    if (status.equals("B")) { //审核时仅处理已提交的单据
                        // The stamp is the current time, taken before the operation itself runs.
                        bill.set("fxyz_release", new Date());// 当前时间作为发布时间
                        bill.set("fxyz_people", RequestContext.get().getUserId()); // 当前用户作为发布人
                    }
                } else if (!status.equals("B") && key.equals("submit")) {
                    if (status.equals("A")) { //提交时仅处理暂存的单据
                        bill.set("fxyz_release", new Date());// 当前时间作为发布时间
                        bill.set("fxyz_people", RequestContext.get().getUserId()); // 当前用户作为发布人
                    }
                }

            }
            // Every loaded bill is saved, including those whose fields were not set.
            SaveServiceHelper.update(ledgebases);//修改单据数据
        }

    }
}
