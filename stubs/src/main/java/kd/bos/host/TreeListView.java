// Stand-in for Kingdee Cosmic: a tree list's view, with its tree model and tree view.
package kd.bos.host;

import kd.bos.form.FormShowParameter;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.events.RefreshNodeEvent;
import kd.bos.list.plugin.AbstractTreeListPlugin;

public class TreeListView extends FormView {
    private final TreeModel treeModel;
    private final TreeView treeView = new TreeView();

    public TreeListView(FormShowParameter formShowParameter, DataModel model, String treeEntity) {
        super(formShowParameter, null, model);
        treeModel = new TreeModel(treeEntity);
        treeView.bind("treeview", this);
    }

    public TreeModel getTreeModel() {
        return treeModel;
    }

    public TreeView getTreeView() {
        return treeView;
    }

    // host side: a user refreshes a node; the tree is built again on the filter the plug-ins give
    public void refreshNode() {
        treeModel.getTreeFilter().clear();
        RefreshNodeEvent e = new RefreshNodeEvent(treeView);
        fire(plugin -> {
            if (plugin instanceof AbstractTreeListPlugin) {
                ((AbstractTreeListPlugin) plugin).refreshNode(e);
            }
        });
        treeModel.build();
    }
}
