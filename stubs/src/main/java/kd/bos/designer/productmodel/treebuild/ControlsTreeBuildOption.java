// Stand-in for Kingdee Cosmic: options of the designer's control tree.
package kd.bos.designer.productmodel.treebuild;

import java.util.ArrayList;
import java.util.List;

public class ControlsTreeBuildOption {
    private boolean outKey;
    private final List<Class<?>> invalidClassTypes = new ArrayList<>();
    private final List<Class<?>> matchedClassTypes = new ArrayList<>();

    public boolean isOutKey() {
        return outKey;
    }

    public void setOutKey(boolean outKey) {
        this.outKey = outKey;
    }

    public List<Class<?>> getInvalidClassTypes() {
        return invalidClassTypes;
    }

    public List<Class<?>> getMatchedClassTypes() {
        return matchedClassTypes;
    }
}
