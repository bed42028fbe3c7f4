// Stand-in for Kingdee Cosmic: a tree list's tree, built from the tree entity's records that pass the tree filter.
package kd.bos.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ITreeModel;
import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;

public class TreeModel implements ITreeModel {
    private final String entity;
    private final List<QFilter> treeFilter = new ArrayList<>();
    private TreeNode root;

    public TreeModel(String entity) {
        this.entity = entity;
    }

    @Override
    public TreeNode getRoot() {
        return root;
    }

    @Override
    public List<QFilter> getTreeFilter() {
        return treeFilter;
    }

    // a record whose parent is not in the tree hangs under the root
    public void build() {
        root = new TreeNode();
        root.setId("0");
        root.setIsOpened(true);
        List<DynamicObject> records = Store.select(entity, treeFilter.toArray(new QFilter[0]), null, -1);
        Map<String, TreeNode> nodes = new LinkedHashMap<>();
        for (DynamicObject record : records) {
            TreeNode node = new TreeNode();
            node.setId(record.getString("id"));
            node.setText(record.getString("name"));
            nodes.put(node.getId(), node);
        }
        for (DynamicObject record : records) {
            TreeNode parent = nodes.getOrDefault(record.getString("parent.id"), root);
            TreeNode node = nodes.get(record.getString("id"));
            node.setParentid(parent.getId());
            parent.addChild(node);
        }
    }
}
