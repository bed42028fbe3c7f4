/*
 * Keeps a rich text editor and the large text field fxyz_largetextfield in step, and stamps
 * bookkeeping fields as bills move through submit and audit. afterBindData fills the editor from
 * the stored field. beforeDoOperation copies the editor text back on save. On submit or audit it
 * picks its work from the form's entity name: it either refreshes a check count on matching
 * fxyz_notice records or writes a release date and the current user id. One plugin serves the
 * fxyz_checklist, fxyz_manage and fxyz_ledgebases forms, so each branch is chosen by entity name.
 */
package lbht.ledger.formplugin;

import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.RichTextEditor;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ManageFormPlugin extends AbstractBillPlugIn {

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		RichTextEditor edit = this.getView().getControl("fxyz_richtexteditorap");
		// The editor control is filled from the model each time the form binds, so it always opens
		// showing the stored field's text.
		edit.setText((String) getModel().getValue("fxyz_largetextfield"));
	}
	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		FormOperate operate = (FormOperate) args.getSource();
        String key = operate.getOperateKey();
        String formName=getModel().getDataEntityType().getName();
        // The operate key is compared case-insensitively, and any key other than save, submit or
        // audit passes through untouched.
        if (key.equalsIgnoreCase("save")){
        	RichTextEditor edit = this.getView().getControl("fxyz_richtexteditorap");
        	// This runs before the save executes, so the editor's current text reaches the model
        	// and is stored with the bill.
        	this.getModel().setValue("fxyz_largetextfield", edit.getText());
        }else if(key.equalsIgnoreCase("submit")) {
        	if("fxyz_checklist".equals(formName)) {
        		String orderno=getModel().getValue("fxyz_orderno").toString();
        		// Counts every saved fxyz_checklist with this order number. For example, three
        		// matches set fxyz_checknum to 3 on each fxyz_notice whose billno equals that
        		// order number.
        		List<DynamicObject> checklist=QueryServiceHelper.query("fxyz_checklist", "id", new QFilter[] {new QFilter("fxyz_orderno", "=", orderno)});
        		if(checklist.size()>0){
        			DynamicObject[] notice=BusinessDataServiceHelper.load("fxyz_notice", "id,fxyz_checknum",new QFilter[] {new QFilter("billno", "=", orderno)});
        			if(notice!=null && notice.length>0) {
        				for (DynamicObject bill : notice) {
        					bill.set("fxyz_checknum", checklist.size());
						}
        				SaveServiceHelper.update(notice);
        			}
        		}
        	}else if("fxyz_manage".equals(formName)) {
        		// The status is read before the operation runs, so "A" here is the state the bill
        		// is leaving on submit.
        		String status=getModel().getValue("status").toString();
        		if(status.equals("A")&& !status.equals("B")) {
        			getModel().setValue("fxyz_releasedate",new Date());
        			getModel().setValue("fxyz_userfield",RequestContext.get().getUserId());
        		}
        	}else if("fxyz_ledgebases".equals(formName)) {
        		String status=getModel().getValue("status").toString();
        		if(status.equals("A")&& !status.equals("B")) {
        			getModel().setValue("fxyz_release",new Date());
        			getModel().setValue("fxyz_people",RequestContext.get().getUserId());
        		}
        	}
        }else if (key.equalsIgnoreCase("audit")){
        	if("fxyz_manage".equals(formName)) {
        		String status=getModel().getValue("status").toString();
        		// On audit the stamp is taken only from status "B", and it overwrites the date and
        		// user written at submit.
        		if(status.equals("B")&& !status.equals("C")) {
        			getModel().setValue("fxyz_releasedate",new Date());
        			getModel().setValue("fxyz_userfield",RequestContext.get().getUserId());
        		}
        	}else if("fxyz_ledgebases".equals(formName)) {
        		String status=getModel().getValue("status").toString();
        		if(status.equals("B")&& !status.equals("C")) {
        			getModel().setValue("fxyz_release",new Date());
        			getModel().setValue("fxyz_people",RequestContext.get().getUserId());
        		}
        	}
        }
	}
}
