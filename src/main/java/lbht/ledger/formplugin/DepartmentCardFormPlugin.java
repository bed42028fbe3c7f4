/*
 * Builds the data for a portal card that shows approved (status C) fxyz_manage records as a paged
 * carousel list, and opens a clicked record in a new main tab. When new data is created,
 * combinedDataNew queries up to 12 records, newest release date first. It splits them into pages
 * of three rows that share one column layout, and the pages are serialized to JSON and handed to
 * the custom control fxyz_carousel_list. The front end sends events back through customEvent,
 * which uses the event arguments as the record's primary key. combinedDataOld and
 * queryAllLevelData form a second path that groups records under each first-level fxyz_baseclass
 * group and all of its descendants.
 */
package lbht.ledger.formplugin;

import com.sun.istack.Nullable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.portal.pluginnew.GridCardPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.JSONUtils;

import lbht.ledger.utils.SelectionUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 门户卡片插件，以轮播列表展示已审核的制度管理数据。
 */
public class DepartmentCardFormPlugin extends GridCardPlugin {
    /**
     * Simple class name, passed as the algorithm key to every query in this class.
     */
    public static String KEY_ALGO = DepartmentCardFormPlugin.class.getSimpleName();

    /**
     * <pre>
     * 新建数据后，组装轮播数据并传递给前端自定义控件
     * </pre>
     *
     * @param e 事件参数对象
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);

        // Pages are built before the control is looked up, and an empty list is still serialized
        // and sent.
        List<Map<String, Object>> carouselData = combinedDataNew();
        try {
            String json = JSONUtils.toString(carouselData);
            CustomControl viewpager = this.getControl("fxyz_carousel_list");
            viewpager.setData(json);
        } catch (IOException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Returns at most four pages. The loop adds one to i and the body adds two, so i takes 0, 3, 6
     * and 9, and each page reads rows i to i+2 of a result capped at 12. Example: with 7 approved
     * records, the pages hold rows 0-2, 3-5 and 6, and the page at i=9 has no rows and is dropped.
     */
    private List<Map<String, Object>> combinedDataNew() {
        List<Map<String, Object>> carouselData = new ArrayList<>();

        // Only records whose status is C are shown on the card.
        QFilter qFilter = new QFilter("status", "=", "C");
        // Selects name, group.name, id and fxyz_releasedate, newest release date first, limited to
        // 12 rows so that four pages of three fill exactly.
        DynamicObjectCollection dataSet = QueryServiceHelper.query(KEY_ALGO, "fxyz_manage",
                (new SelectionUtil("name")).addPoint("group", "name").add("id").add("fxyz_releasedate").toAdd(), // select
                qFilter.toArray(), // where
                SelectionUtil.add("fxyz_releasedate", " DESC"), 12);
        // Release dates are shown as date-only text, so the time part is dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 11; i++) {
            Map<String, Object> itemPageData = new HashMap<String, Object>();
            // The column layout is rebuilt for every page, so each page map carries its own list
            // under key.
            List<Map<String, Object>> columns = new ArrayList<Map<String, Object>>();
            Map<String, Object> columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FName");//映射标识
            columnMap.put("display", "名称");//显示列名
            columnMap.put("location", "1");//位置顺序
            columnMap.put("visible", "1");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "0");//回调触发列（0：否 1：是）
            columns.add(columnMap);

            columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FLibrary");//映射标识
            columnMap.put("display", "类型");//显示列名
            columnMap.put("location", "2");//位置顺序
            columnMap.put("visible", "1");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "0");//回调触发列（0：否 1：是）
            columns.add(columnMap);

            columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FDate");//映射标识
            columnMap.put("display", "发布日期");//显示列名
            columnMap.put("location", "3");//位置顺序
            columnMap.put("visible", "1");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "0");//回调触发列（0：否 1：是）
            columns.add(columnMap);

            // FID carries the record id; it is hidden but marked as the callback trigger column,
            // which fits customEvent using the event arguments as a primary key.
            columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FID");//映射标识
            columnMap.put("display", "内码");//显示列名
            columnMap.put("location", "4");//位置顺序
            columnMap.put("visible", "0");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "1");//回调触发列（0：否 1：是）
            columns.add(columnMap);


            itemPageData.put("key", columns);
            List<Map<String, Object>> itemDatas = new ArrayList<>();
            // The size check stops reads past the end of the result, so the last page may hold
            // only one or two rows.
            for (int j = 0; j < 3; j++) {
                if (dataSet.size() > (i + j)) {
                    Map<String, Object> itemDataMap = new HashMap<String, Object>();
                    itemDataMap.put("FName", dataSet.get(i + j).getString("name"));
                    // A missing group name becomes an empty string rather than null.
                    itemDataMap.put("FLibrary", null == dataSet.get(i + j).getString(SelectionUtil.point("group", "name")) ? "" : dataSet.get(i + j).getString(SelectionUtil.point("group", "name")));
                    itemDataMap.put("FID", dataSet.get(i + j).getString("id"));
                    itemDataMap.put("FDate", format.format(dataSet.get(i + j).getDate("fxyz_releasedate")));
                    itemDatas.add(itemDataMap);
                }
            }
            // 每页三条，连同循环自增共前进三行
            i += 2;
            itemPageData.put("data", itemDatas);
            itemPageData.put("title", "制度管理");
            // Pages with no rows are not added, so fewer than four pages come back when fewer than
            // 10 records exist.
            if (itemDatas.size() > 0) {
                carouselData.add(itemPageData);
            }
        }

        return carouselData;
    }

    @Deprecated
    private List<Map<String, Object>> combinedDataOld() {
        List<Map<String, Object>> carouselData = new ArrayList<>();

        Map<String, List<String>> groupMaps = new HashMap<>();

        // Top-level call: the null groupID and rootID make queryAllLevelData start from the
        // level-1 groups.
        groupMaps = queryAllLevelData(groupMaps, null, null);
        Set<String> rootIDS = groupMaps.keySet(); //所有的根目录

        for (String key : rootIDS) {
            List<String> list = groupMaps.get(key);

            // The in-filter covers the root and every descendant group collected for it.
            QFilter qFilter = new QFilter("group", "in", list.toArray());
            DataSet dataSet = QueryServiceHelper.queryDataSet(KEY_ALGO, "fxyz_manage",
                    (new SelectionUtil("name")).addPoint("group", "name").add("id").toAdd(), // select
                    qFilter.toArray(), // where
                    SelectionUtil.add("fxyz_releasedate", " DESC")
            );

            Map<String, Object> itemPageData = new HashMap<String, Object>();
            List<Map<String, Object>> columns = new ArrayList<Map<String, Object>>();
            Map<String, Object> columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FName");//映射标识
            columnMap.put("display", "名称");//显示列名
            columnMap.put("location", "1");//位置顺序
            columnMap.put("visible", "1");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "0");//回调触发列（0：否 1：是）
            columns.add(columnMap);

            columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FLibrary");//映射标识
            columnMap.put("display", "所属知识库");//显示列名
            columnMap.put("location", "2");//位置顺序
            columnMap.put("visible", "1");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "0");//回调触发列（0：否 1：是）
            columns.add(columnMap);

            columnMap = new HashMap<String, Object>();
            columnMap.put("identification", "FID");//映射标识
            columnMap.put("display", "内码");//显示列名
            columnMap.put("location", "3");//位置顺序
            columnMap.put("visible", "0");//表头列（0:不显示 1:显示）
            columnMap.put("callback", "1");//回调触发列（0：否 1：是）
            columns.add(columnMap);


            itemPageData.put("key", columns);
            List<Map<String, Object>> itemDatas = new ArrayList<>();
            Map<String, Object> itemDataMap = null;
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                itemDataMap = new HashMap<String, Object>();
                itemDataMap.put("FName", row.getString("name"));
                itemDataMap.put("FLibrary", row.getString(SelectionUtil.point("group", "name")));
                itemDataMap.put("FID", row.getString("id"));
                itemDatas.add(itemDataMap);
                // The loop stops at 7 rows, so each page holds at most 7 records.
                if (itemDatas.size() >= 7) {
                    break;
                }
            }
            itemPageData.put("data", itemDatas);
            // The map key is the root group id, so loading it from fxyz_baseclass gives the page
            // title.
            itemPageData.put("title", BusinessDataServiceHelper.loadSingle(key, "fxyz_baseclass").getString("name"));
            carouselData.add(itemPageData);
        }

        return carouselData;
    }


    /**
     * <pre>
     * 注册插件事件监听
     * </pre>
     *
     * @param e 事件参数对象
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
    }

    /**
     * Reacts only when the event comes from a CustomControl and is named carousel_list_showDetail;
     * any other event does nothing.
     */
    @Override
    public void customEvent(CustomEventArgs e) {
        //接收前端回传参数
        Control control = this.getView().getControl(e.getKey());
        if (control instanceof CustomControl) {
            if ("carousel_list_showDetail".equals(e.getEventName())) {
                BillShowParameter showParameter = new BillShowParameter();
                // 在主页新页签中打开对应的制度管理单据
                showParameter.setFormId("fxyz_manage");
                // The event arguments are used as the primary key of the fxyz_manage bill to open.
                showParameter.setPkId(e.getEventArgs());
                showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
                this.getView().showForm(showParameter);
            }
        }
    }

    /**
     * <pre>
     * 控件单击前事件
     * </pre>
     *
     * @param evt <code>BeforeClickEvent</code>
     */
    @Override
    public void beforeClick(BeforeClickEvent evt) {
        super.beforeClick(evt);
    }

    @Override
    public void beforeItemClick(BeforeItemClickEvent evt) {

    }

    /**
     * <pre>
     * 控件单击事件
     * </pre>
     *
     * @param e <code>EventObject</code>
     */
    @Override
    public void click(EventObject e) {
        super.click(e);
    }

    /**
     * <pre>
     * 工具栏单击事件
     * </pre>
     *
     * @param evt <code>ItemClickEvent</code>
     */
    @Override
    public void itemClick(ItemClickEvent evt) {
        super.itemClick(evt);

    }

    /**
     * <pre>
     * 查询所有分组下级数据，按一级分组归集其全部下级分组ID
     * </pre>
     */
    public Map<String, List<String>> queryAllLevelData(@Nullable Map<String, List<String>> groupMap, String groupID, String rootID) {
        // Walks the fxyz_baseclass tree depth first. With an empty rootID it queries the level-1
        // groups, gives each one a list holding its own id, and recurses with that id as both
        // groupID and rootID. Otherwise it queries the direct children of groupID, appends each
        // child to rootID's list and recurses on the child. Example: root R with child C and
        // grandchild G yields R -> [R, C, G]. groupMap must be non-null, and rootID's entry must
        // exist before a non-empty rootID is passed.
        QFilter qFilter = null;
        if (StringUtils.isEmpty(rootID)) {
            qFilter = new QFilter("level", "=", 1);
        } else {
            qFilter = new QFilter("parent", "=", groupID);
        }
        // 查询一级分组，或指定分组的直接下级
        DataSet rootGroupDataSet = QueryServiceHelper.queryDataSet(KEY_ALGO, "fxyz_baseclass",
                (new SelectionUtil("id")).toAdd(), // select
                qFilter.toArray(), // where
                null);
        while (rootGroupDataSet.hasNext()) {
            Row row = rootGroupDataSet.next();
            String _id = row.getString("id");
            if (StringUtils.isEmpty(rootID)) {
                groupMap.put(_id, new ArrayList<>());
                groupMap.get(_id).add(_id);
                queryAllLevelData(groupMap, _id, _id);
            } else {
                groupMap.get(rootID).add(_id);
                queryAllLevelData(groupMap, _id, rootID);
            }
        }
        // The data set is closed only after all child recursions finish, so one open data set per
        // tree level is held at a time.
        rootGroupDataSet.close();

        return groupMap;
    }
}
