/*
 * Opens the record behind a clicked hyperlink in one of eleven bill lists on a card page.
 * registerListener subscribes this plugin to hyperlink clicks on each list. hyperLinkClick passes
 * clicks on six known field names to showDetails, which picks the target form and caption from the
 * list's control key. showForm then opens the selected row's record read-only in a new main tab.
 * Nine lists open fxyz_manage, fxyz_billlistap6 opens fxyz_casemanagement and fxyz_billlistap9
 * opens fxyz_payeereg.
 */
package lbht.ledger.formplugin;

import java.util.EventObject;

import kd.bos.bill.BillShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;

public class SystemCardFormPlugin extends AbstractFormPlugin implements HyperLinkClickListener{


    @Override
    public void registerListener(EventObject e) {
        // Every list must be registered here, because a list left out of this method raises no
        // hyperlink events for this plugin.
        BillList list1 = this.getControl("fxyz_billlistap");
        list1.addHyperClickListener(this);
        BillList list2 = this.getControl("fxyz_billlistap1");
        list2.addHyperClickListener(this);
        BillList list3 = this.getControl("fxyz_billlistap2");
        list3.addHyperClickListener(this);
        BillList list4 = this.getControl("fxyz_billlistap3");
        list4.addHyperClickListener(this);
        BillList list5 = this.getControl("fxyz_billlistap4");
        list5.addHyperClickListener(this);
        BillList list6 = this.getControl("fxyz_billlistap5");
        list6.addHyperClickListener(this);
        BillList list7 = this.getControl("fxyz_billlistap6");
        list7.addHyperClickListener(this);
        BillList list8 = this.getControl("fxyz_billlistap7");
        list8.addHyperClickListener(this);
        BillList list9 = this.getControl("fxyz_billlistap8");
        list9.addHyperClickListener(this);
		// The keys run from fxyz_billlistap through fxyz_billlistap10, matching the branches in
		// showDetails.
		BillList list10 = this.getControl("fxyz_billlistap9");
		list10.addHyperClickListener(this);
		BillList list11 = this.getControl("fxyz_billlistap10");
		list11.addHyperClickListener(this);
    }


    @Override
    public void hyperLinkClick(HyperLinkClickEvent args) {
        String fieldName = args.getFieldName();
        // Fields that are not listed fall to default and are ignored, so a new link column needs
        // its own case here.
        switch (fieldName) {
            case "name":
                showDetails(args);
                break;
            case "fxyz_name":
                showDetails(args);
                break;
            case "fxyz_contractno":
                showDetails(args);
                break;
            case "fxyz_department.name":
                showDetails(args);
                break;
            case "fxyz_casename":
                showDetails(args);
                break;
            case "fxyz_badname":
                showDetails(args);
                break;
            default:
                break;
        }
    }

    private void showDetails(HyperLinkClickEvent args) {
        Control control = (Control) args.getSource();
        // The control key comes from the event source, so the same field name opens different
        // forms depending on which list was clicked. For example, a click in fxyz_billlistap6
        // opens fxyz_casemanagement.
        String controlKey = control.getKey();
        if (controlKey.equals("fxyz_billlistap")) {
            showForm("fxyz_billlistap", "fxyz_manage", "股份公司制度");
        }
        else if (controlKey.equals("fxyz_billlistap1")) {
            showForm("fxyz_billlistap1", "fxyz_manage", "股份公司法务部制度");
        }
        else if (controlKey.equals("fxyz_billlistap5")) {
            showForm("fxyz_billlistap5", "fxyz_manage", "法律法规查询");
        }
        else if (controlKey.equals("fxyz_billlistap2")) {
            showForm("fxyz_billlistap2", "fxyz_manage", "合规自查通知");
        }
        else if (controlKey.equals("fxyz_billlistap3")) {
            showForm("fxyz_billlistap3", "fxyz_manage", "知识产权管理");
        }
        else if (controlKey.equals("fxyz_billlistap4")) {
            showForm("fxyz_billlistap4", "fxyz_manage", "企业资质备案");
        }
        else if (controlKey.equals("fxyz_billlistap6")) {
            showForm("fxyz_billlistap6", "fxyz_casemanagement", "案件备案");
        }
        else if (controlKey.equals("fxyz_billlistap7")) {
			showForm("fxyz_billlistap7", "fxyz_manage", "劳动仲裁管理");
        }
		else if (controlKey.equals("fxyz_billlistap8")) {
			showForm("fxyz_billlistap8", "fxyz_manage", "违规惩戒警示管理");
		}
		else if (controlKey.equals("fxyz_billlistap9")) {
			showForm("fxyz_billlistap9", "fxyz_payeereg", "收款管理");
		}
		else if (controlKey.equals("fxyz_billlistap10")) {
			showForm("fxyz_billlistap10", "fxyz_manage", "外聘律师");
		}
    }

    private void showForm(String billlistap, String formId, String caption) {
        BillList billList = getControl(billlistap);
        ListSelectedRow selectedRow = billList.getCurrentSelectedRowInfo();
        /*获取当前选中行主键*/
        Long pkId = (Long) selectedRow.getPrimaryKeyValue();
        BillShowParameter showParameter = new BillShowParameter();
        showParameter.setFormId(formId);
        showParameter.setCaption(caption);
        showParameter.setPkId(pkId);
        // The form opens as a new main tab in VIEW status, so the record is read-only.
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        showParameter.setStatus(OperationStatus.VIEW);
        getView().showForm(showParameter);
    }
}
