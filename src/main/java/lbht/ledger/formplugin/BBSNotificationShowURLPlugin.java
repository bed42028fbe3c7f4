/*
 * When the form gets its new data, builds a forum link and opens it in place of the form. The base
 * URL comes from the newest enabled fxyz_token record numbered "bbs", followed by the "param"
 * custom parameter and then the current user's phone in swapped Base64 as the user argument. Any
 * exception inside the try block shows a three-second tip instead and leaves the form open.
 */
package lbht.ledger.formplugin;

import java.util.Base64;
import java.util.EventObject;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BBSNotificationShowURLPlugin extends AbstractFormPlugin {

	@Override
	public void afterCreateNewData(EventObject e) {
        FormShowParameter formShowParameter = getView().getFormShowParameter();
        Map<String, Object> customParams = formShowParameter.getCustomParams();
        String url = (String) customParams.get("param");
        long userid = RequestContext.get().getCurrUserId();
        DynamicObject currentUser = BusinessDataServiceHelper.loadSingle(userid, "bos_user");
        String phone = currentUser.getString("phone");
        try  {
        	// Sorting by createtime descending makes [0] the newest match; with no match the index
        	// throws, and the catch shows the tip.
        	DynamicObject settingData = BusinessDataServiceHelper.load("fxyz_token", "fxyz_url", new QFilter("number", "=", "bbs").and(new QFilter("enable", "=", "1")).toArray(), "createtime desc")[0];
            getView().openUrl(settingData.getString("fxyz_url") + url + "&user=" + dealPhone(phone));
    		getView().close(); 
		} catch (Exception e1) {
			e1.printStackTrace();
			getView().showTipNotification("论坛链接打开失败，请检查论坛配置及当前用户手机号", 3000);
		}
	}
	
	/**
	 * 手机号Base64编码后首尾字符互换
	 */
	private String dealPhone(String phone) {
		// Example: phone "ab" encodes to "YWI=", and swapping its first and last characters gives
		// "=WIY"; an empty phone encodes to "", so substring throws and the caller's catch handles
		// it.
		String encode = Base64.getEncoder().encodeToString(phone.getBytes());
		String firstStr = encode.substring(0, 1);
		String endStr = encode.substring(encode.length() - 1, encode.length());
		String result = encode.substring(1, encode.length() - 1);
		encode = endStr + result + firstStr;
		return encode;
	}

}
