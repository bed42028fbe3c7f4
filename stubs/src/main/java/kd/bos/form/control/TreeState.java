// Stand-in for Kingdee Cosmic: a tree view's state.
package kd.bos.form.control;

import java.util.HashMap;
import java.util.Map;

public class TreeState {
    private final Map<String, Object> focusNode = new HashMap<>();

    public Map<String, Object> getFocusNode() {
        return focusNode;
    }
}
