/*
 * Tests the regulation tree list, the regulation bill and the department card against a group
 * hierarchy. Before each test, groups() builds two trees of fxyz_baseclass records: a four-level
 * chain under the report group ZSGL211129004 and a two-level chain under ZSGL05. The group_number
 * custom parameter chooses the tree the list shows, and rows come from that group and its
 * descendants. Report controls and push are available in the report tree and hidden or refused
 * outside it. The department card pages the newest audited regulations.
 */
package lbht.ledger.formplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.host.FormView;
import kd.bos.host.TreeListView;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;

import lbht.ledger.HostTest;

public class RegulationGroupTest extends HostTest {

    // 分组：report(1) > g2(2) > g3(3) > g4(4)；other(1) > other2(2)
    private DynamicObject report;
    /**
     * The two middle levels are not kept; tests reach them through the tree's children.
     */
    private DynamicObject g4;
    private DynamicObject other;
    private DynamicObject other2;

    @Before
    public void groups() {
        report = group("ZSGL211129004", "股份公司制度", 1, null);
        // The innermost call runs first: ZSGL02 sits under report, ZSGL03 under ZSGL02, and g4
        // under ZSGL03 at level 4.
        g4 = group("ZSGL04", "四级", 4, group("ZSGL03", "三级", 3, group("ZSGL02", "二级", 2, report)));
        other = group("ZSGL05", "法律法规", 1, null);
        other2 = group("ZSGL06", "地方法规", 2, other);
    }

    private static DynamicObject group(String number, String name, int level, DynamicObject parent) {
        return save("fxyz_baseclass", "number", number, "name", name, "level", level, "parent", parent);
    }

    private static DynamicObject regulation(String number, DynamicObject group) {
        // Name equals number, so list rows can be identified by number.
        return save("fxyz_manage", "number", number, "name", number, "group", group, "status", "A");
    }

    private static List<String> numbers(DynamicObject[] records) {
        return Arrays.stream(records).map(record -> record.getString("number")).collect(Collectors.toList());
    }

    @Test
    public void treeListShowsTheReportGroupAndAllowsPushUnderIt() {
        regulation("R1", report);
        regulation("R2", g4);
        regulation("R3", other2);
        FormView list = open(new ListShowParameter(), "fxyz_manage_list", "group_number", "ZSGL211129004");
        TreeListView treeList = (TreeListView) list;
        BillList rows = list.getControl("billlistap");

        // R1 in the report group and R2 three levels below it both appear, in saving order; R3
        // from the other tree does not.
        assertEquals(Arrays.asList("R1", "R2"), numbers(rows.getRows()));
        List<TreeNode> top = treeList.getTreeModel().getRoot().getChildren();
        // The root has a single child, the chosen group; the other tree is absent.
        assertEquals(1, top.size());
        assertEquals(report.getString("id"), top.get(0).getId());
        // Four nested levels: report, ZSGL02, ZSGL03, g4.
        assertEquals(g4.getString("id"), top.get(0).getChildren().get(0).getChildren().get(0).getChildren().get(0).getId());
        // On open, only the report node is expanded and focused.
        assertEquals(Collections.singletonList(report.getString("id")), treeList.getTreeView().getExpanded());
        assertEquals(report.getString("id"), treeList.getTreeView().getTreeState().getFocusNode().get("id"));
        // A null entry means the report control's visibility was never set, unlike the explicit
        // false outside the report tree.
        assertNull(list.visible.get("fxyz_report"));

        // A refresh rebuilds the tree without duplicating nodes.
        treeList.refreshNode();
        assertEquals(1, treeList.getTreeModel().getRoot().getChildren().size());

        // With one row selected in the report tree, push is allowed.
        rows.select(1);
        assertTrue(list.invokeOperation("push"));
        // With two rows selected, trackdown is refused and one message is added.
        rows.select(0, 1);
        assertFalse(list.invokeOperation("trackdown"));
        assertEquals(Collections.singletonList("请选择一条数据进行操作！"), list.messages);
    }

    @Test
    public void treeListOfAnotherGroupHidesReportsAndRefusesPush() {
        regulation("R1", report);
        regulation("R2", other2);
        regulation("R3", other);
        FormView list = open(new ListShowParameter(), "fxyz_manage_list", "group_number", "ZSGL05");
        BillList rows = list.getControl("billlistap");

        assertEquals(Arrays.asList("R2", "R3"), numbers(rows.getRows()));
        // Outside the report tree both report controls are set hidden (false), and push on a
        // selected row is refused with a message.
        assertEquals(false, list.visible.get("fxyz_report"));
        assertEquals(false, list.visible.get("fxyz_query_child_bill"));
        rows.select(0);
        assertFalse(list.invokeOperation("push"));
        assertEquals(Collections.singletonList("本数据不能进行该项操作！"), list.messages);
    }

    @Test
    public void regulationBillShowsReportsOnlyUnderTheReportGroup() {
        // Even four levels below the report group, the bill leaves the report control untouched,
        // while a regulation in the other tree has both controls hidden.
        FormView deep = openBill("fxyz_manage", regulation("R1", g4));
        FormView outside = openBill("fxyz_manage", regulation("R2", other2));

        assertNull(deep.visible.get("fxyz_report"));
        assertEquals(false, outside.visible.get("fxyz_report"));
        assertEquals(false, outside.visible.get("fxyz_query_child_bill"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void departmentCardPagesTheNewestAuditedRegulations() {
        // Fourteen audited regulations, one per day; even days go to the report group and odd days
        // to the other. The draft is dated later than all of them but has status A.
        for (int day = 1; day <= 14; day++) {
            // 86400000 ms is one day, so day 14 is dated 20014 days after the epoch.
            save("fxyz_manage", "name", "制度" + day, "group", day % 2 == 0 ? report : other, "status", "C",
                    "fxyz_releasedate", new Date(86400000L * (20000 + day)));
        }
        DynamicObject draft = save("fxyz_manage", "name", "草稿", "status", "A", "fxyz_releasedate", new Date(86400000L * 20100));
        FormView card = open(new FormShowParameter(), "fxyz_departmentcard");
        CustomControl carousel = card.getControl("fxyz_carousel_list");

        List<Map<String, Object>> pages = SerializationUtils.fromJsonString((String) carousel.getData(), List.class);
        // Newest first in pages of three, capped at four pages: [14,13,12], [11,10,9], [8,7,6],
        // [5,4,3]. So 2 and 1 are dropped and the newer draft never appears.
        assertEquals(4, pages.size());
        List<Map<String, Object>> first = (List<Map<String, Object>>) pages.get(0).get("data");
        List<Map<String, Object>> last = (List<Map<String, Object>>) pages.get(3).get("data");
        assertEquals(3, last.size());
        assertEquals("制度14", first.get(0).get("FName"));
        // 14 is even, so its group is the report group.
        assertEquals("股份公司制度", first.get(0).get("FLibrary"));
        // Both sides format with the JVM's default time zone, so the day matches.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(86400000L * 20014)), first.get(0).get("FDate"));
        assertEquals("制度3", last.get(2).get("FName"));

        String id = (String) first.get(1).get("FID");
        // showDetail on a listed id opens that regulation; the other event, sent with the draft's
        // id, opens nothing, leaving one shown form.
        carousel.customEvent("carousel_list_showDetail", id);
        carousel.customEvent("carousel_list_other", draft.getString("id"));
        assertEquals(1, card.shownForms.size());
        BillShowParameter shown = (BillShowParameter) card.shownForms.get(0);
        assertEquals("fxyz_manage", shown.getFormId());
        assertEquals(id, shown.getPkId());
        assertEquals(ShowType.MainNewTabPage, shown.getOpenStyle().getShowType());

        // Each top-level group id maps to its own id plus all descendant ids in level order: four
        // for the report chain and two for the other tree.
        Map<String, List<String>> levels = card.getPlugin(DepartmentCardFormPlugin.class).queryAllLevelData(new HashMap<>(), null, null);
        assertEquals(2, levels.size());
        assertEquals(4, levels.get(report.getString("id")).size());
        assertEquals(Arrays.asList(other.getString("id"), other2.getString("id")), levels.get(other.getString("id")));
    }
}
