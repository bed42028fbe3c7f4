// Stand-in for Kingdee Cosmic: a tree list's tree model.
package kd.bos.entity.datamodel;

import java.util.List;

import kd.bos.entity.tree.TreeNode;
import kd.bos.orm.query.QFilter;

public interface ITreeModel {
    TreeNode getRoot();

    List<QFilter> getTreeFilter();
}
