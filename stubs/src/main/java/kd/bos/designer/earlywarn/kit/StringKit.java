// Stand-in for Kingdee Cosmic: string checks of the early-warning designer.
package kd.bos.designer.earlywarn.kit;

import kd.bos.dataentity.utils.StringUtils;

public class StringKit {
    public static boolean isBlank(String value) {
        return StringUtils.isBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return StringUtils.isNotBlank(value);
    }
}
