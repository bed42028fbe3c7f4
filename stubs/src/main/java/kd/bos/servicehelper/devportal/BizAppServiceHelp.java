// Stand-in for Kingdee Cosmic: business applications of the developer portal.
package kd.bos.servicehelper.devportal;

import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BizAppServiceHelp {
    public static String getAppNumByAppId(String appId) {
        return BusinessDataServiceHelper.loadSingle(appId, "bos_devportal_bizapp").getString("number");
    }
}
