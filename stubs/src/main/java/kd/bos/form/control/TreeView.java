// Stand-in for Kingdee Cosmic: a tree view; it records the nodes expanded and the node focused.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.tree.TreeNode;

public class TreeView extends Control {
    private final TreeState treeState = new TreeState();
    private final List<String> expanded = new ArrayList<>();

    public void expand(String nodeId) {
        expanded.add(nodeId);
    }

    public void focusNode(TreeNode node) {
        treeState.getFocusNode().put("id", node.getId());
        treeState.getFocusNode().put("parentid", node.getParentid());
        treeState.getFocusNode().put("text", node.getText());
    }

    public TreeState getTreeState() {
        return treeState;
    }

    public List<String> getExpanded() {
        return expanded;
    }
}
