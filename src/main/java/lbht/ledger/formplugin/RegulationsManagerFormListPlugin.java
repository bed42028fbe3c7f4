/*
 * Restricts a tree list to one group, passed in as the custom parameter group_number, and guards
 * the push and trackdown operations. preOpenForm reads the deepest level in fxyz_baseclass and
 * adds OR filters so the list and tree match the group at any depth. refreshNode re-applies the
 * tree filters so the restriction holds when nodes refresh. afterBindData focuses and expands the
 * first top node once per page, tracked in the page cache. It also hides the report controls
 * unless the group number equals KEY_MANAGE_NUMBER_CAN_REPORT. beforeDoOperation allows push and
 * trackdown only on a single row whose group passes LogicUtils.canPush.
 */
package lbht.ledger.formplugin;

import static lbht.ledger.common.AppDataConstant.KEY_MANAGE_NUMBER_CAN_REPORT;

import java.util.EventObject;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ITreeModel;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.events.RefreshNodeEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.FilterContainerInitArgs;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.ListShowParameter;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.plugin.AbstractTreeListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

import lbht.ledger.utils.LogicUtils;
import lbht.ledger.utils.SelectionUtil;

import org.apache.commons.lang3.StringUtils;

public class RegulationsManagerFormListPlugin extends AbstractTreeListPlugin {
	/**
	 * Algorithm key passed to queryDataSet when reading the maximum level.
	 */
	private static final String KEY_ALGO = "RegulationsManagerFormListPlugin";
	/**
	 * Page-cache key that records that the first top node has been expanded, so later binds skip
	 * the initial expansion.
	 */
	private static final String KEY_CACHE_EXPAND = "expand_root";

	public void afterCreateNewData(EventObject e) {
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		String group_number = (String) getView().getFormShowParameter().getCustomParam("group_number");
		if (!StringUtils.isEmpty(group_number)) {
			ITreeModel treeModel = getTreeModel();
			// An empty cache value means this is the first bind on this page.
			if (StringUtils.isEmpty(getPageCache().get(KEY_CACHE_EXPAND))) {
				BusinessDataServiceHelper.load("fxyz_baseclass", "name",
						new QFilter("number", "=", group_number).toArray(), null);
				if(!KEY_MANAGE_NUMBER_CAN_REPORT.equals(group_number)) {
					this.getView().setVisible(false, "fxyz_report","fxyz_query_child_bill");
				}
				// The tree may have no top nodes under the group filter. In that case nothing is
				// expanded and the flag stays unset, so the next bind tries again.
				if (null != treeModel.getRoot().getChildren() && 0 < treeModel.getRoot().getChildren().size()) {
					TreeNode treeNode = treeModel.getRoot().getChildren().get(0);
					getTreeListView().getTreeView().expand(treeNode.getId());
					getTreeListView().getTreeView().focusNode(treeNode);
					getPageCache().put(KEY_CACHE_EXPAND, "true");
				}
			} else {
				 Map<String,Object> focusNode=getTreeListView().getTreeView().getTreeState().getFocusNode();
				 // A focus node with no parentid is treated as the root, so focus moves back to
				 // the first top node.
				 if(null==focusNode.get("parentid")||"".equals(focusNode.get("parentid"))) {
					 TreeNode treeNode = treeModel.getRoot().getChildren().get(0);
					 getTreeListView().getTreeView().focusNode(treeNode);
					 getTreeListView().getTreeView().expand(treeNode.getId());
				 }
			}
		}
	}

	@Override
	public void preOpenForm(PreOpenFormEventArgs e) {
		super.preOpenForm(e);
		ListShowParameter formShowParameter = (ListShowParameter) e.getFormShowParameter();
		String group_number = (String) formShowParameter.getCustomParam("group_number");
		if (!StringUtils.isEmpty(group_number)) {
			// Groups all rows into one and takes the maximum level, which sets how many parent
			// steps the filters below must cover.
			DataSet maxLevelDataSet=QueryServiceHelper.queryDataSet(KEY_ALGO, "fxyz_baseclass", "level", null, null).groupBy(null).max("level").finish();
			int maxLevel=maxLevelDataSet.next().getInteger("level");
			maxLevelDataSet.close();
			QFilter dataFilter = new QFilter(SelectionUtil.point("group", "number"), "=", group_number);
			QFilter treeFilter = new QFilter("number", "=", group_number);
			String parent=SelectionUtil.add("parent", ".");
			// Each pass appends one more SelectionUtil.add("parent", ".") piece to the path. For
			// example, maxLevel 3 runs i=2 and i=3, so each filter ends with three OR-ed clauses:
			// the group number matched directly and through one and two appended parent segments.
			for(int i=2;i<=maxLevel;i++) {
				dataFilter=dataFilter.or(new QFilter(SelectionUtil.add("group", ".")+parent+"number", "=", group_number));
				treeFilter=treeFilter.or(new QFilter(SelectionUtil.add(parent, "number"), "=", group_number));
				parent=parent+SelectionUtil.add("parent", ".");
			}
			formShowParameter.getListFilterParameter().getQFilters().add(dataFilter);
			formShowParameter.getTreeFilterParameter().getQFilters().add(treeFilter);
		}
	}

	@Override
	public void filterContainerInit(FilterContainerInitArgs args) {
		super.filterContainerInit(args);
	}

	@Override
	public void refreshNode(RefreshNodeEvent e) {
		super.refreshNode(e);
		// Tree filters are re-applied only when the group parameter is present, matching the check
		// in preOpenForm.
		if(this.getControlFilters()!=null) {
			String group_number = (String) getView().getFormShowParameter().getCustomParam("group_number");
			if (!StringUtils.isEmpty(group_number)) {
				getTreeModel().getTreeFilter()
						.addAll(((ListShowParameter) getView().getFormShowParameter()).getTreeFilterParameter().getQFilters());
			}
		}

	}

	@Override
	public void buildTreeListFilter(BuildTreeListFilterEvent e) {
		super.buildTreeListFilter(e);
	}

	@Override
	public void beforeDoOperation(BeforeDoOperationEventArgs args) {
		super.beforeDoOperation(args);
		ListSelectedRowCollection listSelectedData=args.getListSelectedData();
		FormOperate formOperate=(FormOperate)args.getSource();
		if(StringUtils.equals("push", formOperate.getOperateKey())||StringUtils.equals("trackdown", formOperate.getOperateKey())) {
			// Push and trackdown both need exactly one selected row. Zero or several rows cancel
			// the operation with a prompt.
			if(1==listSelectedData.size()) {
				DynamicObject groupObject=BusinessDataServiceHelper.loadSingle(listSelectedData.get(0).getPrimaryKeyValue(), "fxyz_manage").getDynamicObject("group");
				if(null!=groupObject) {
					// The group on the fxyz_manage record is reloaded as a full fxyz_baseclass
					// object before LogicUtils.canPush inspects it.
					groupObject=BusinessDataServiceHelper.loadSingle(groupObject.getString("id"), "fxyz_baseclass");
					if(!LogicUtils.canPush(groupObject)) {
						this.getView().showMessage("本数据不能进行该项操作！");
		                args.setCancel(true);
					}
				}else {
					this.getView().showMessage("本数据不能进行该项操作！");
	                args.setCancel(true);
				}
				
			}else {
				this.getView().showMessage("请选择一条数据进行操作！");
                args.setCancel(true);
			}
		}
	}
}
