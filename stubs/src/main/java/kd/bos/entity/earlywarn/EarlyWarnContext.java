// Stand-in for Kingdee Cosmic: an early-warning run, with the scheme's saved custom condition.
package kd.bos.entity.earlywarn;

import java.util.Map;

public class EarlyWarnContext {
    private final Map<String, Object> customConditionDataMap;

    public EarlyWarnContext(Map<String, Object> customConditionDataMap) {
        this.customConditionDataMap = customConditionDataMap;
    }

    public Map<String, Object> getCustomConditionDataMap() {
        return customConditionDataMap;
    }
}
