/*
 * Builds a field-picker tree for a form: a root node, an optional bill-head node holding header
 * fields, and one node per entry-like control holding its fields. The constructor indexes the form
 * and entity metadata, defaults the options, then runs initParameter to derive includeHead and the
 * set of entities whose fields may be shown. build sends header fields to the head node and
 * entries to buildEntryNode, which flattens nested containers through addContainer. Each field
 * passes through canAddField and each entry through canAddEntry; empty nodes are dropped, and main
 * entries are placed before sub-entries.
 */
package lbht.ledger.utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.SubEntryEntity;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.cardentry.CardEntryFieldAp;
import kd.bos.metadata.form.cardentry.CardEntryRowAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.list.BillListAp;
import kd.bos.metadata.list.CardRowPanelAp;
import kd.bos.metadata.list.ListColumnAp;
import kd.bos.metadata.list.ListGridViewAp;
import kd.bos.metadata.treebuilder.FormFieldTreeBuildOption;

public class FormFieldTreeBuilderImpl {

    private FormMetadata formMetadata;
    private FormAp formAp;
    private EntityMetadata entityMetadata;

    private FormFieldTreeBuildOption option;

    /**
     * Whether header fields are collected; it stays true unless a current entity id is set and
     * entity metadata is present, in which case it follows isIncludeParentEntity.
     */
    private boolean includeHead = true;

    /**
     * Entity ids or keys whose fields may be listed; empty means no restriction, as canAddEntry
     * shows.
     */
    private Set<String> matchedEntitys = new HashSet<>();

    /**
     * Seeds matchedEntitys with the current entity id. It then adds that entity's parent when the
     * entity is a sub-entry and parent inclusion is on, and adds every entity whose parent id
     * equals its id when child inclusion is on. Without entity metadata, or for an unknown id,
     * only the id itself is matched.
     */
    private void initParameter() {
        if (StringUtils.isNotBlank(this.option.getCurrentEntityId())) {
            this.matchedEntitys.add(this.option.getCurrentEntityId());
            if (this.entityMetadata != null) {
                EntityItem<?> currItem = this.entityMetadata.getItemById(this.option.getCurrentEntityId());
                this.includeHead = this.option.isIncludeParentEntity();

                if (null != currItem) {
                    if (this.option.isIncludeParentEntity() && currItem instanceof SubEntryEntity) {
                        this.matchedEntitys.add(currItem.getParentId());
                    }

                    if (this.option.isIncludeChildEntity()) {
                        EntityItem<?> item;
                        for (Iterator<EntityItem<?>> iterator = this.entityMetadata.getEntitys().iterator(); iterator.hasNext();) {
                            item = iterator.next();
                            if (StringUtils.equals(currItem.getId(), item.getParentId())) {
                                this.matchedEntitys.add(item.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    public FormFieldTreeBuilderImpl(FormMetadata formMetadata, EntityMetadata entityMetadata, FormFieldTreeBuildOption option) {
        this.formMetadata = formMetadata;
        this.formMetadata.createIndex();
        this.formAp = this.formMetadata.getRootAp();
        this.entityMetadata = entityMetadata;
        if (this.entityMetadata != null) {
            this.entityMetadata.createIndex();
        }

        this.option = option;
        if (null == this.option) {
            this.option = new FormFieldTreeBuildOption();
        }

        // Must run last, because it reads the defaulted option and the entity metadata indexed
        // above.
        initParameter();
    }

    /**
     * Returns the root with the head node first, if it has fields, followed by the non-empty entry
     * nodes.
     */
    public TreeNode build() {
        TreeNode root = buildRootNode();

        TreeNode headNode = buildHeadNode();

        List<TreeNode> entryNodes = new ArrayList<>();

        ControlAp<?> controlAp;

        for (Iterator<ControlAp<?>> iterator = this.formMetadata.getItems().iterator(); iterator.hasNext();) {
            controlAp = iterator.next();
            // Header fields are plain FieldAp items; entry and card-entry field controls are
            // skipped here, because they are reached through their entry containers.
            if (includeHead && controlAp instanceof FieldAp && !(controlAp instanceof EntryFieldAp) && !(controlAp instanceof CardEntryFieldAp)) {
                addItemNode(headNode, controlAp);
            } else if (!this.option.isOnlyBillHead()
                    && (controlAp instanceof EntryAp || controlAp instanceof BillListAp || controlAp instanceof ListGridViewAp
                            || controlAp instanceof CardEntryRowAp || controlAp instanceof CardRowPanelAp)) {

                // Every entry-like control gets a node, even one that ends up empty; empty ones
                // are dropped after sorting.
                TreeNode entryNode = buildEntryNode((ContainerAp<?>) controlAp);

                entryNodes.add(entryNode);
            }
        }

        if (headNode.getChildren() != null && !headNode.getChildren().isEmpty()) {
            root.addChild(headNode);
        }

        // Orders by the marker set in buildEntryNode: data 1 (main entry) comes before data 2
        // (sub-entry), and nodes with equal markers keep their form order because List.sort is
        // stable.
        entryNodes.sort(new Comparator<TreeNode>() {
            @Override
            public int compare(TreeNode o1, TreeNode o2) {
                if (StringUtils.isBlank(o1.getData())) {
                    return -1;
                }
                if (StringUtils.isBlank(o2.getData())) {
                    return 1;
                }

                if (StringUtils.equals(o1.getData().toString(), o2.getData().toString())) {
                    return 0;
                }
                return StringUtils.equals("1", o1.getData().toString()) ? -1 : 1;
            }
        });
        for (Iterator<TreeNode> iterator = entryNodes.iterator(); iterator.hasNext();) {
            TreeNode entryNode = iterator.next();

            // The parent id is set here to the root id, and the sort marker is cleared so it does
            // not stay in the output.
            if (entryNode.getChildren() != null && !entryNode.getChildren().isEmpty()) {
                entryNode.setParentid(root.getId());
                entryNode.setData(null);
                root.addChild(entryNode);
            }
        }

        return root;
    }

    private TreeNode buildRootNode() {
        TreeNode root = new TreeNode();
        root.setParentid("");
        root.setId(this.formAp.getKey());
        root.setText(this.formAp.getName() == null ? this.formAp.getKey() : this.formAp.getName().toString());
        root.setIsOpened(true);

        return root;
    }

    private TreeNode buildHeadNode() {
        TreeNode headNode = new TreeNode();
        headNode.setParentid(this.formAp.getKey());
        headNode.setId("_headNode_");
        headNode.setText(ResManager.loadKDString("单据头", "FormFieldTreeBuilderImpl_0", "bos-metadata", new Object[0]));

        return headNode;
    }

    /**
     * The text is the name, or the key when the name is null, plus a sub-entry or entry suffix,
     * chosen by looking up the control id in the entity metadata. The data marker 2 or 1 records
     * the same choice for sorting. Without entity metadata, every entry is treated as a main
     * entry.
     */
    private TreeNode buildEntryNode(ContainerAp<?> entryAp) {
        TreeNode entryNode = new TreeNode();
        EntityItem<?> entityItem = this.entityMetadata == null ? null : this.entityMetadata.getItemById(entryAp.getId());

        entryNode.setId(entryAp.getKey());

        if (entityItem instanceof SubEntryEntity) {
            entryNode.setText(entryAp.getName() == null
                    ? (entryAp.getKey() + ResManager.loadKDString("(子单据体)", "FormFieldTreeBuilderImpl_1", "bos-metadata", new Object[0]))
                    : (entryAp.getName().toString() + ResManager.loadKDString("(子单据体)", "FormFieldTreeBuilderImpl_1", "bos-metadata", new Object[0])));
            entryNode.setData("2");
        } else {
            entryNode.setText(entryAp.getName() == null ? (entryAp.getKey() + ResManager.loadKDString("(单据体)", "FormFieldTreeBuilderImpl_2", "bos-metadata", new Object[0]))
                    : (entryAp.getName().toString() + ResManager.loadKDString("(单据体)", "FormFieldTreeBuilderImpl_2", "bos-metadata", new Object[0])));
            entryNode.setData("1");
        }

        // A disallowed entry is returned without children, so build leaves it out.
        if (!canAddEntry(entryAp)) {
            return entryNode;
        }

        ControlAp<?> item;

        // A card row has its fields listed only when it is itself the current entity, matched by
        // id or key.
        boolean isCardRule = this.option.getCurrentEntityId() != null
                && (this.option.getCurrentEntityId().equals(entryAp.getId()) || this.option.getCurrentEntityId().equals(entryAp.getKey()))
                && entryAp instanceof CardEntryRowAp;

        // Controls that are neither an EntryAp nor a matching card row get no children and are
        // dropped in build.
        if (entryAp instanceof EntryAp || isCardRule) {
            for (Iterator<ControlAp<?>> iterator = entryAp.getItems().iterator(); iterator.hasNext();) {
                item = iterator.next();

                if (item instanceof FieldAp || item instanceof ListColumnAp) {
                    addItemNode(entryNode, item);
                } else if (item instanceof ContainerAp) {
                    addContainer(entryNode, (ContainerAp<?>) item);
                }
            }
        }

        return entryNode;
    }

    /**
     * Flattens nested containers: fields at any depth are attached directly to the given parent
     * node, with no node for the container itself.
     */
    private void addContainer(TreeNode parentNode, ContainerAp<?> containerAp) {
        ControlAp<?> item;
        for (Iterator<ControlAp<?>> iterator2 = containerAp.getItems().iterator(); iterator2.hasNext();) {
            item = iterator2.next();

            if (item instanceof ListColumnAp || item instanceof FieldAp) {
                addItemNode(parentNode, item);
            } else if (item instanceof ContainerAp) {
                addContainer(parentNode, (ContainerAp<?>) item);
            }
        }
    }

    /**
     * The node id is the list field id for a list column that has one, otherwise the control key;
     * e.g. a column with key col1 and list field id billno gives id billno and text Name(billno).
     */
    private void addItemNode(TreeNode parentNode, ControlAp<?> item) {
        if (!canAddField(item)) {
            return;
        }
        TreeNode fieldNode;

        fieldNode = new TreeNode();
        fieldNode.setParentid(parentNode.getId());
        String key = "";
        if (item instanceof ListColumnAp && StringUtils.isNotBlank(((ListColumnAp) item).getListFieldId())) {
            key = ((ListColumnAp) item).getListFieldId();
        } else {
            key = item.getKey();
        }
        fieldNode.setId(key);
        fieldNode.setText(item.getName() == null ? key : (item.getName().toString() + "(" + key + ")"));

        parentNode.addChild(fieldNode);
    }

    /**
     * Rejects option-excluded classes and their subclasses; an empty matched set admits all
     * others, a non-empty one only matching classes.
     */
    private boolean canAddField(ControlAp<?> item) {

        if (BuildHelper.isAssignableFrom(this.option.getInvalidClassTypes(), item.getClass())) {
            return false;
        }
        return this.option.getMatchedClassTypes().isEmpty() || BuildHelper.isAssignableFrom(this.option.getMatchedClassTypes(), item.getClass());
    }

    /**
     * With no current entity, every entry passes; otherwise the entry's id or key must be in
     * matchedEntitys.
     */
    private boolean canAddEntry(ContainerAp<?> entryAp) {
        if (matchedEntitys.isEmpty()) {
            return true;
        }
        return matchedEntitys.contains(entryAp.getId()) || matchedEntitys.contains(entryAp.getKey());
    }
}
