/*
 * Hides the fxyz_report and fxyz_query_child_bill controls on a bill whose group does not pass
 * LogicUtils.canPush. The other overrides only delegate to the base class.
 */
package lbht.ledger.formplugin;

import java.util.EventObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.servicehelper.BusinessDataServiceHelper;

import lbht.ledger.utils.LogicUtils;

public class RegulationsManagerFormPlugin extends AbstractBillPlugIn {

	@Override
	public void afterCreateNewData(EventObject e) {
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		DynamicObject groupObject=(DynamicObject)getModel().getValue("group");
		if(null!=groupObject) {
			// The group is reloaded by its id as a complete fxyz_baseclass object before the
			// check. When no group is set, null is passed to canPush unchanged.
			groupObject=BusinessDataServiceHelper.loadSingle(groupObject.getLong("id"), "fxyz_baseclass");
		}
		if(!LogicUtils.canPush(groupObject)) {
			this.getView().setVisible(false, "fxyz_report","fxyz_query_child_bill");
		}
	}

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
	}

	@Override
	public void beforeBindData(EventObject e) {
		super.beforeBindData(e);
	}
	
	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
	}

	@Override
	public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
		super.afterDoOperation(afterDoOperationEventArgs);
	}
}
