/*
 * Builds a three-level tree of a form's controls: the form root, one node per control group, and
 * one node per control, with tab pages and toolbar bar items nested under their tab or toolbar
 * node. The constructor indexes the metadata and fixes the root control and options. build filters
 * each form item through canAdd, picks its group with getControlGroup, and collects the nodes by
 * group id. It then attaches the non-empty groups to the root in the fixed order of the static
 * group table, which all instances share.
 */
package lbht.ledger.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.designer.productmodel.treebuild.ControlsTreeBuildOption;
import kd.bos.entity.tree.TreeNode;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.cardentry.CardEntryAp;
import kd.bos.metadata.form.cardentry.CardEntryFieldAp;
import kd.bos.metadata.form.cardentry.CardEntryFlexPanelAp;
import kd.bos.metadata.form.cardentry.CardEntryRowAp;
import kd.bos.metadata.form.cardentry.CardEntryViewAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.container.TabAp;
import kd.bos.metadata.form.container.TabPageAp;
import kd.bos.metadata.form.control.BarItemAp;
import kd.bos.metadata.form.control.ButtonAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.ToolbarAp;

import lbht.ledger.common.ControlGroup;

public class ControlsTreeBuilderImpl {

    private FormMetadata formMetadata;
    private FormAp formAp;

    private ControlsTreeBuildOption option;

    /**
     * Control classes never listed as top-level nodes; subclasses are excluded too, because
     * BuildHelper checks assignability.
     */
    private static Set<Class<?>> ControlAps_invalid;

    /**
     * Card-entry control classes keyed by simple name; only the values are used, as the class set
     * of the card group.
     */
    private static Map<String, Class<?>> ControlAps_CardEntry = new HashMap<String, Class<?>>();
    /**
     * Ordered group table: getControlGroup takes the first group whose classes match, so the order
     * decides grouping, and build emits groups in this same order.
     */
    private static List<ControlGroup> ControlAps_Types;
    /**
     * Group returned by getControlGroup when no table entry matches; it shares its id with the
     * last table entry, so its nodes would land in the same bucket.
     */
    private static ControlGroup ControlType_Other;

    static {

        ControlAps_CardEntry.put("CardEntryAp", CardEntryAp.class);
        ControlAps_CardEntry.put("CardEntryFieldAp", CardEntryFieldAp.class);
        ControlAps_CardEntry.put("CardEntryFlexPanelAp", CardEntryFlexPanelAp.class);
        ControlAps_CardEntry.put("CardEntryRowAp", CardEntryRowAp.class);
        ControlAps_CardEntry.put("CardEntryViewAp", CardEntryViewAp.class);

        ControlAps_invalid = new HashSet<Class<?>>();

        ControlAps_invalid.add(FormAp.class);
        ControlAps_invalid.add(FieldAp.class);
        ControlAps_invalid.add(TabPageAp.class);
        ControlAps_invalid.add(BarItemAp.class);
        // ToolbarAp 属于分组，会列入构建，在构建时包含子项 BarItemAp 构建成子节点
        // TabAp 也属于分组，会列入构建，在构建时包含子项 TabPageAp 构建成子节点

        initControlTypes();
    }

    /**
     * Fills the group table and the fallback group; the static block calls it only after
     * ControlAps_CardEntry is filled, because the card group takes that map's values.
     */
    private static void initControlTypes() {
        ControlAps_Types = new ArrayList<ControlGroup>();
        ControlAps_Types.add(new ControlGroup("button_001",
                ResManager.loadKDString("按钮类", "ControlsTreeBuilderImpl_0", "bos-metadata", new Object[0]), ButtonAp.class));

        ControlAps_Types.add(new ControlGroup("toolbar_001",
                ResManager.loadKDString("工具栏类", "ControlsTreeBuilderImpl_1", "bos-metadata", new Object[0]), ToolbarAp.class));
        ControlAps_Types.add(new ControlGroup("ta_b_001",
                ResManager.loadKDString("页签类", "ControlsTreeBuilderImpl_2", "bos-metadata", new Object[0]), TabAp.class));

        ControlAps_Types.add(new ControlGroup("fl_ex_001",
                ResManager.loadKDString("面板类", "ControlsTreeBuilderImpl_3", "bos-metadata", new Object[0]), FlexPanelAp.class));

        ControlAps_Types.add(new ControlGroup("ent_ry_001",
                ResManager.loadKDString("单据体类", "ControlsTreeBuilderImpl_4", "bos-metadata", new Object[0]), EntryAp.class));

        ControlAps_Types.add(new ControlGroup("ca_rd_001",
                ResManager.loadKDString("卡片类", "ControlsTreeBuilderImpl_5", "bos-metadata", new Object[0]),
                ControlAps_CardEntry.values()));

        // ControlAp is the base type of every control here, so this catch-all must stay last; any
        // group added after it would never be chosen.
        ControlAps_Types.add(new ControlGroup("oth_er_001",
                ResManager.loadKDString("其他类", "ControlsTreeBuilderImpl_6", "bos-metadata", new Object[0]), ControlAp.class));

        ControlType_Other = new ControlGroup("oth_er_001",
                ResManager.loadKDString("其他类", "ControlsTreeBuilderImpl_6", "bos-metadata", new Object[0]), ControlAp.class);
    }

    /**
     * createIndex is called on the metadata before the root control is read; a null option is
     * replaced by a default one, so later code reads options without null checks.
     */
    public ControlsTreeBuilderImpl(FormMetadata formMetadata, ControlsTreeBuildOption option) {
        this.formMetadata = formMetadata;
        this.formMetadata.createIndex();
        this.formAp = this.formMetadata.getRootAp();
        this.option = option;
        if (null == this.option) {
            this.option = new ControlsTreeBuildOption();
        }
    }

    /**
     * Returns the root node; groups with no surviving controls are left out, and within a group,
     * nodes keep the order of formMetadata.getItems().
     */
    public TreeNode build() {
        TreeNode root = buildRootNode();

        Map<String, List<TreeNode>> groupNodes = new HashMap<>();

        ControlAp<?> controlAp;
        ControlGroup controlGroup;
        List<TreeNode> listNode;
        TreeNode groupNode, node, treeNode;

        for (Iterator<ControlAp<?>> iterator = formMetadata.getItems().iterator(); iterator.hasNext();) {
            controlAp = iterator.next();
            if (!canAdd(controlAp)) {
                continue;
            }
            controlGroup = getControlGroup(controlAp);

            node = new TreeNode();
            node.setParentid(controlGroup.getId());
            // With isOutKey the node id is the control key, otherwise the control id; the text is
            // the name followed by the key in parentheses, e.g. name Save with key btnsave gives
            // Save(btnsave), or just the key when the name is null.
            node.setId(this.option.isOutKey() ? controlAp.getKey() : controlAp.getId());
            node.setText(controlAp.getName() == null ? controlAp.getKey()
                    : (controlAp.getName().toString() + "(" + controlAp.getKey() + ")"));

            // Buckets are created lazily, so only groups that received at least one control appear
            // in the map and later in the tree.
            if (!groupNodes.containsKey(controlGroup.getId())) {
                listNode = new ArrayList<>();
                groupNodes.put(controlGroup.getId(), listNode);
            }

            groupNodes.get(controlGroup.getId()).add(node);

            // Tabs and toolbars get their pages and bar items as children here, because canAdd
            // keeps those child classes out as top-level items.
            if (controlAp instanceof TabAp) {
                addTabPageNodes(node, (TabAp) controlAp);
            } else if (controlAp instanceof ToolbarAp) {
                addBarItemNodes(node, (ToolbarAp) controlAp);
            }
        }

        // Walking the static table rather than the map fixes the group order in the output,
        // whatever the order of the form items.
        for (Iterator<ControlGroup> iterator = ControlAps_Types.iterator(); iterator.hasNext();) {
            controlGroup = iterator.next();

            if (!groupNodes.containsKey(controlGroup.getId())) {
                continue;
            }

            groupNode = new TreeNode();

            // Group nodes point at the form key, which buildRootNode uses as the root id.
            groupNode.setParentid(formAp.getKey());
            groupNode.setId(controlGroup.getId());
            groupNode.setText(controlGroup.getText());
            listNode = groupNodes.get(controlGroup.getId());

            for (Iterator<TreeNode> nodeIterator = listNode.iterator(); nodeIterator.hasNext();) {
                treeNode = nodeIterator.next();

                groupNode.addChild(treeNode);
            }

            root.addChild(groupNode);
        }

        return root;
    }

    /**
     * Rejects a control that is, or derives from, a built-in excluded class or an option-excluded
     * class; otherwise an empty matched set admits it, and a non-empty one admits only matching
     * classes. getMatchedClassTypes must not return null, since isEmpty is called on it directly,
     * while BuildHelper treats a null invalid set as empty.
     */
    private boolean canAdd(ControlAp<?> controlAp) {
        if (BuildHelper.isAssignableFrom(ControlAps_invalid, controlAp.getClass())
                || BuildHelper.isAssignableFrom(this.option.getInvalidClassTypes(), controlAp.getClass())) {
            return false;
        }

        return this.option.getMatchedClassTypes().isEmpty()
                || BuildHelper.isAssignableFrom(this.option.getMatchedClassTypes(), controlAp.getClass());
    }

    /**
     * The root has an empty parent id and the form key as its id, and is marked opened.
     */
    private TreeNode buildRootNode() {
        TreeNode root = new TreeNode();
        root.setParentid("");
        root.setId(formAp.getKey());
        root.setText(formAp.getName() == null ? formAp.getKey() : formAp.getName().toString());
        root.setIsOpened(true);

        return root;
    }

    /**
     * Every item of the tab becomes a child without a type check, and each child takes the tab key
     * as its parent id.
     */
    private void addTabPageNodes(TreeNode tabNode, TabAp tabAp) {
        ControlAp<?> control;
        TreeNode tabPageNode;

        for (Iterator<ControlAp<?>> iterator = tabAp.getItems().iterator(); iterator.hasNext();) {
            control = iterator.next();
            tabPageNode = new TreeNode();
            tabPageNode.setParentid(tabAp.getKey());
            tabPageNode.setId(this.option.isOutKey() ? control.getKey() : control.getId());
            tabPageNode.setText(control.getName() == null ? control.getKey() : (control.getName() + "(" + control.getKey() + ")"));

            tabNode.addChild(tabPageNode);
        }
    }

    /**
     * Unlike tab pages, toolbar items are filtered: only BarItemAp instances become children, and
     * other items in the toolbar are ignored.
     */
    private void addBarItemNodes(TreeNode toolBarNode, ToolbarAp toolbarAp) {
        ControlAp<?> control;
        TreeNode barItemNode;

        for (Iterator<ControlAp<?>> iterator = toolbarAp.getItems().iterator(); iterator.hasNext();) {
            control = iterator.next();

            if (control instanceof BarItemAp) {

                barItemNode = new TreeNode();
                barItemNode.setParentid(toolbarAp.getKey());
                barItemNode.setId(this.option.isOutKey() ? control.getKey() : control.getId());
                barItemNode.setText(control.getName() == null ? control.getKey() : (control.getName() + "(" + control.getKey() + ")"));

                toolBarNode.addChild(barItemNode);
            }
        }
    }

    /**
     * Linear first-match search over the group table; e.g. a ButtonAp is matched by the button
     * group before it reaches the catch-all ControlAp group.
     */
    private ControlGroup getControlGroup(ControlAp<?> controlAp) {
        ControlGroup type;
        for (Iterator<ControlGroup> iterator = ControlAps_Types.iterator(); iterator.hasNext();) {
            type = iterator.next();
            if (BuildHelper.isAssignableFrom(type.getControls(), controlAp.getClass())) {
                return type;
            }
        }

        return ControlType_Other;
    }
}
