// Stand-in for Kingdee Cosmic: base of a tree list's plug-in.
package kd.bos.list.plugin;

import kd.bos.entity.datamodel.ITreeModel;
import kd.bos.form.control.events.RefreshNodeEvent;
import kd.bos.host.TreeListView;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BuildTreeListFilterEvent;

public class AbstractTreeListPlugin extends AbstractListPlugin {
    public ITreeModel getTreeModel() {
        return getTreeListView().getTreeModel();
    }

    public TreeListView getTreeListView() {
        return (TreeListView) getView();
    }

    public ListFilterParameter getControlFilters() {
        return ((ListShowParameter) getView().getFormShowParameter()).getListFilterParameter();
    }

    public void refreshNode(RefreshNodeEvent e) {
    }

    public void buildTreeListFilter(BuildTreeListFilterEvent e) {
    }
}
