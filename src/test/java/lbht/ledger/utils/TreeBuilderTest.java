/*
 * Builds small form layouts in a shared FormMetadata and checks the trees that
 * ControlsTreeBuilderImpl and FormFieldTreeBuilderImpl produce from them. The ap helper registers
 * each control in the form with an id made from its key and a parent id made from its parent's
 * key, so the builders can link children to containers by id. controls and fields fill the form,
 * and fields also returns entity metadata that makes the entry named entry the parent of subentry.
 * JUnit 4 creates a new instance for each test method, so each test starts from an empty form and
 * builds one layout.
 */
package lbht.ledger.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.designer.productmodel.treebuild.ControlsTreeBuildOption;
import kd.bos.entity.tree.TreeNode;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.SubEntryEntity;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.cardentry.CardEntryAp;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.container.TabAp;
import kd.bos.metadata.form.container.TabPageAp;
import kd.bos.metadata.form.control.BarItemAp;
import kd.bos.metadata.form.control.ButtonAp;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.EntryFieldAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.ToolbarAp;
import kd.bos.metadata.list.BillListAp;
import kd.bos.metadata.list.ListColumnAp;
import kd.bos.metadata.treebuilder.FormFieldTreeBuildOption;

public class TreeBuilderTest {

    /**
     * Written by both controls and fields, which each add a root form fxyz_test and other
     * controls, so a test calls only one of them.
     */
    private final FormMetadata form = new FormMetadata();

    // 控件：id 为 key + "_id"，父容器按 key 指定
    private <T extends ControlAp<?>> T ap(T ap, String key, String name, String parentKey) {
        // For example, key btnok gives id btnok_id, which the first test reads back as the node
        // id.
        ap.setId(key + "_id");
        ap.setKey(key);
        // A null name leaves the caption null, and the expected texts then show the bare key, as
        // with bar_submit and fxyz_date.
        ap.setName(name == null ? null : new LocaleString(name));
        // A null parent key marks the root form; any other parent id must equal the id that ap
        // built for that parent's key.
        ap.setParentId(parentKey == null ? null : parentKey + "_id");
        form.getItems().add(ap);
        return ap;
    }

    private static List<String> texts(TreeNode node) {
        // A leaf's children stay null until a child is added, so this returns an empty list,
        // letting leaves be compared without a null check.
        return node.getChildren() == null ? Arrays.asList() : node.getChildren().stream().map(TreeNode::getText).collect(Collectors.toList());
    }

    /**
     * One control of each kind the grouping test expects: a button, a toolbar with two items, a
     * tab with two pages, a panel, an entry with a field, a card entry and a list column, all
     * nested beneath the form fxyz_test.
     */
    private void controls() {
        ap(new FormAp(), "fxyz_test", "测试单", null);
        ap(new FieldAp(), "fxyz_name", "名称", "fxyz_test");
        ap(new ButtonAp(), "btnok", "确定", "fxyz_test");
        ap(new ToolbarAp(), "tbmain", "工具栏", "fxyz_test");
        ap(new BarItemAp(), "bar_save", "保存", "tbmain");
        ap(new BarItemAp(), "bar_submit", null, "tbmain");
        ap(new TabAp(), "tabap", "页签", "fxyz_test");
        ap(new TabPageAp(), "page1", "基本", "tabap");
        ap(new TabPageAp(), "page2", "附件", "tabap");
        ap(new FlexPanelAp(), "panel", "面板", "page1");
        ap(new EntryAp(), "entry", "分录", "page2");
        ap(new EntryFieldAp(), "fxyz_amount", "金额", "entry");
        ap(new CardEntryAp(), "card", "卡片", "fxyz_test");
        ap(new ListColumnAp(), "column", "列", "fxyz_test");
    }

    @Test
    public void controlTreeGroupsControlsByKind() {
        controls();

        TreeNode root = new ControlsTreeBuilderImpl(form, null).build();

        assertEquals("测试单", root.getText());
        // Seven groups in this order; the last, at index 6, is expected to hold the list column.
        assertEquals(Arrays.asList("按钮类", "工具栏类", "页签类", "面板类", "单据体类", "卡片类", "其他类"), texts(root));
        assertEquals(Arrays.asList("确定(btnok)"), texts(root.getChildren().get(0)));
        TreeNode toolbar = root.getChildren().get(1).getChildren().get(0);
        assertEquals("工具栏(tbmain)", toolbar.getText());
        // Named controls read name(key), but bar_submit has no name, so its expected text is the
        // key alone.
        assertEquals(Arrays.asList("保存(bar_save)", "bar_submit"), texts(toolbar));
        assertEquals(Arrays.asList("基本(page1)", "附件(page2)"), texts(root.getChildren().get(2).getChildren().get(0)));
        assertEquals(Arrays.asList("列(column)"), texts(root.getChildren().get(6)));
        // Without options, the node id is expected to be the control id btnok_id, not the key.
        assertEquals("btnok_id", root.getChildren().get(0).getChildren().get(0).getId());
    }

    @Test
    public void controlTreeOptionsExcludeMatchAndOutKey() {
        controls();
        ControlsTreeBuildOption option = new ControlsTreeBuildOption();
        // TabAp is both excluded and matched; the expected groups show the exclusion wins, leaving
        // only buttons and entries.
        option.getInvalidClassTypes().add(TabAp.class);
        option.getMatchedClassTypes().addAll(Arrays.asList(TabAp.class, EntryAp.class, ButtonAp.class));
        // With outKey set, the node id is expected to be the bare key, checked below as btnok
        // instead of btnok_id.
        option.setOutKey(true);

        TreeNode root = new ControlsTreeBuilderImpl(form, option).build();

        assertEquals(Arrays.asList("按钮类", "单据体类"), texts(root));
        assertEquals("btnok", root.getChildren().get(0).getChildren().get(0).getId());
    }

    /**
     * Head fields, one of them inside a nameless panel, two entries, an entry with no fields and a
     * bill list whose column points at field billno; the returned metadata makes subentry_id a
     * sub-entry of entry_id.
     */
    private EntityMetadata fields() {
        ap(new FormAp(), "fxyz_test", "测试单", null);
        ap(new FieldAp(), "fxyz_name", "名称", "fxyz_test");
        ap(new FlexPanelAp(), "panel", null, "fxyz_test");
        ap(new FieldAp(), "fxyz_date", null, "panel");
        ap(new EntryAp(), "subentry", "子分录", "fxyz_test");
        ap(new EntryFieldAp(), "fxyz_sub", "子字段", "subentry");
        ap(new EntryAp(), "entry", "分录", "fxyz_test");
        ap(new EntryFieldAp(), "fxyz_amount", "金额", "entry");
        ap(new FlexPanelAp(), "inner", null, "entry");
        ap(new EntryFieldAp(), "fxyz_qty", "数量", "inner");
        ap(new EntryAp(), "empty", "空分录", "fxyz_test");
        ap(new BillListAp(), "billlistap", "列表", "fxyz_test");
        // The field tree is expected to show the column's list field id rather than its own key:
        // 单据编号(billno).
        ap(new ListColumnAp(), "column", "单据编号", "billlistap").setListFieldId("billno");

        EntityMetadata entities = new EntityMetadata();
        EntityItem<?> entry = new EntityItem<>();
        entry.setId("entry_id");
        SubEntryEntity sub = new SubEntryEntity();
        sub.setId("subentry_id");
        sub.setParentId("entry_id");
        // Only entry and subentry get entity items; the empty entry, the list and the form head
        // have none.
        entities.getEntitys().addAll(Arrays.asList(entry, sub));
        return entities;
    }

    @Test
    public void fieldTreeListsHeadThenEntriesThenSubEntries() {
        TreeNode root = new FormFieldTreeBuilderImpl(form, fields(), null).build();

        // Expected order is head, then entries, then sub-entries, so 分录 comes before 子分录 although
        // subentry was added first; 空分录, the entry without fields, is absent.
        assertEquals(Arrays.asList("单据头", "分录(单据体)", "列表(单据体)", "子分录(子单据体)"), texts(root));
        // fxyz_date sits in a panel but still counts as a head field, shown by its key because it
        // has no name.
        assertEquals(Arrays.asList("名称(fxyz_name)", "fxyz_date"), texts(root.getChildren().get(0)));
        // fxyz_qty is nested in a panel inside entry and is still expected under that entry.
        assertEquals(Arrays.asList("金额(fxyz_amount)", "数量(fxyz_qty)"), texts(root.getChildren().get(1)));
        assertEquals(Arrays.asList("单据编号(billno)"), texts(root.getChildren().get(2)));
    }

    @Test
    public void fieldTreeOptionsPickEntitiesHeadAndTypes() {
        EntityMetadata entities = fields();
        FormFieldTreeBuildOption option = new FormFieldTreeBuildOption();
        // Starting from entry with child entities included gives the entry and its sub-entry, but
        // not the head.
        option.setCurrentEntityId("entry_id");
        option.setIncludeChildEntity(true);
        assertEquals(Arrays.asList("分录(单据体)", "子分录(子单据体)"), texts(new FormFieldTreeBuilderImpl(form, entities, option).build()));

        option = new FormFieldTreeBuildOption();
        // Starting from the sub-entry with parent entities included climbs through entry up to the
        // head.
        option.setCurrentEntityId("subentry_id");
        option.setIncludeParentEntity(true);
        assertEquals(Arrays.asList("单据头", "分录(单据体)", "子分录(子单据体)"), texts(new FormFieldTreeBuilderImpl(form, entities, option).build()));

        option = new FormFieldTreeBuildOption();
        // With onlyBillHead set, every entry group is expected to drop out, leaving the head
        // alone.
        option.setOnlyBillHead(true);
        assertEquals(Arrays.asList("单据头"), texts(new FormFieldTreeBuilderImpl(form, entities, option).build()));

        option = new FormFieldTreeBuildOption();
        // Matching on ListColumnAp keeps only nodes holding list columns, so only the list group
        // remains.
        option.getMatchedClassTypes().add(ListColumnAp.class);
        assertEquals(Arrays.asList("列表(单据体)"), texts(new FormFieldTreeBuilderImpl(form, entities, option).build()));
    }
}
