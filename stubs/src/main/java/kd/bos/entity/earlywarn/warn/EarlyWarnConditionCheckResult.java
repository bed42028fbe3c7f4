// Stand-in for Kingdee Cosmic: the check of a custom early-warning condition.
package kd.bos.entity.earlywarn.warn;

public class EarlyWarnConditionCheckResult {
    private final boolean success;

    private EarlyWarnConditionCheckResult(boolean success) {
        this.success = success;
    }

    public static EarlyWarnConditionCheckResult success(String message) {
        return new EarlyWarnConditionCheckResult(true);
    }

    public boolean isSuccess() {
        return success;
    }
}
