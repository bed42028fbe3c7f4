/*
 * Collects shared string keys for the ledger's forms, base data, fields and operations, plus a
 * case-type label map and a department code and name table, so plugins can refer to entity and
 * field identifiers by constant rather than by literal. Every member is static, so no instance is
 * needed. Some constants carry the same value, such as KEY_CONTRACT_CATEGORY and
 * KEY_BASEDATA_CONTRACT_CATEGORY, so comparing two of them does not tell which one was meant.
 */
package lbht.ledger.common;

import java.util.HashMap;
import java.util.Map;

public class BookConstant {
    /**
     * 合同台账类型 (案件A或纠纷B)
     */
    public static final Map<String, String> CONSTANT_CASE_TYPE = new HashMap<String, String>() {{
        put("A", "案件");
        put("B", "纠纷");
    }};
    /**
     * 基础资料-合同流转节点设置
     */
    public static final String KEY_BC_CONTRACT_CLASS = "fxyz_bc_contract_claz";
    /**
     * 基础资料-合同类型设置
     */
    public static final String KEY_BC_CONTRACT_TYPE = "fxyz_bc_contract_type";
    /**
     * 基础资料-案件性质设置
     */
    public static final String KEY_BC_CASE = "fxyz_pc_case";
    /**
     * 基础资料-部门
     */
    public static final String[] KEY_DEPARTMENTS = { "tk", "db", "yz", "zy", "ncp", "hb", "xb", "dby" };

    /**
     * Read in parallel with KEY_DEPARTMENTS by index: both arrays hold eight entries, so index 0
     * pairs code "tk" with the headquarters label and index 7 pairs "dby" with the guarantee
     * business label; reordering or extending one array without the other breaks the pairing.
     */
    public static final String[] KEY_DEPARTMENT_NAMES = { "集团总部", "蛋白油脂事业部", "食品养殖事业部", "制药事业部", "农产品事业部", "饲料事业部（华北区）", "饲料事业部（西北区）", "担保业务" };

    /**
     * 基础资料-合同类型
     */
    public static final String KEY_BASEDATA_CONTRACT_TYPES = "fxyz_types";
    /**
     * 基础资料-合同分类
     */
    public static final String KEY_BASEDATA_CONTRACT_CATEGORY = "fxyz_contractcategory";
    /**
     * 基础资料-分管部门与案件管理岗关联
     */
    public static final String KEY_CASE_MANAGEMENT = "fxyz_casemanagement";
    /**
     * 标识编码(字段名)
     */
    public static final String KEY_CONTRACT_TYPES_FNUMBER = "fxyz_ynumber";
    public static final String KEY_PARENT = "parent";
    /**
     * 名称
     */
    public static final String KEY_NAME = "name";
    /**
     * 编码
     */
    public static final String KEY_NUMBER = "number";
    /**
     * 单据编号
     */
    public static final String KEY_BILLNO = "billno";
    /**
     * 业务组织
     */
    public static final String KEY_ORG = "org";
    /*状态*/
    public static final String KEY_ENABLE = "enable";

    /**
     * Separate from KEY_ENABLE above: "status" and "enable" name two different fields.
     */
    public static final String KEY_STATUS = "status";
    /**
     * id
     */
    public static final String KEY_ID = "id";
    /**
     * 级别
     */
    public static final String KEY_LEVEL = "level";

    /**
     * 下推
     */
    public static final String KEY_OPERATION_PUSH = "push";



    /**
     * 查看关联单
     */
    public static final String KEY_QUERY_CHILD_BILL = "fxyz_query_child_bill";


    /**
     * 追溯关联单
     */
    public static final String KEY_OPERATION_TRACK_DOWN= "trackdown";



    /**
     * 报表
     */
    public static final String KEY_REPORT = "fxyz_report";

    /**
     * 合同台账单据标识
     */
    public static final String KEY_BILL_CONTRACT_BOOK = "fxyz_contractparameter";

    /**
     * 合同台账，案件/纠纷
     */
    public static final String KEY_CONTRACT_BOOK_BILL_IDENTIFICATION = "fxyz_identification";

    /**
     * 合同台账，总金额
     */
    public static final String KEY_TOTAL_AMOUNT = "fxyz_totalamount";

    /**
     * 立案/代理审批表，合同台账，状态
     */
    public static final String KEY_CONTRACT_BOOK_STATUS = "fxyz_status";

    /**
     * 立案/代理审批表，合同台账，金额
     */
    public static final String KEY_CONTRACT_BOOK_AMOUNT = "fxyz_amount";

    /**
     * 立案/代理审批表、纠纷登记表、函数的合同分类
     */
    public static final String KEY_CONTRACT_CATEGORY = "fxyz_contractcategory";

    /**
     * 立案/代理审批表，纠纷登记表，案件/纠纷
     */
    public static final String KEY_CONTRACT_CASE_TYPE = "fxyz_type";

    /**
     * 立案/代理审批表，纠纷登记表，涉案金额
     */
    public static final String KEY_CONTRACT_CASE_AMOUNT = "fxyz_amountinvolved";

    /**
     * 轮播图点击事件
     */
    public static final String KEY_VIEWPAGER_CLICK_EVENT = "carousel_list_showDetail";
    /**
     * 基础资料，机构管理
     */
    public static final String KEY_BASEDATA_INSTITUTIONAL_MANAGEMENT = "fxyz_manage";

    /**
     * 分组
     */
    public static final String KEY_GROUP = "group";

    /**
     * 轮播图列表
     */
    public static final String KEY_VIEWPAGER = "fxyz_carousel_list";
    /**
     * 发布时间
     */
    public static final String KEY_RELEASE_DATE = "fxyz_releasedate";

    /**
     * 分类
     */
    public static final String KEY_GROUP_NUMBER = "group_number";

    /**
     * This key and the next hold the same value, "fxyz_baseclass", so the manage and institutional
     * class lookups use the same entity.
     */
    public static final String KEY_BASEDATA_MANAGE_CLASS = "fxyz_baseclass";
    public static final String KEY_BASEDATA_INSTITUTIONAL_CLASS = "fxyz_baseclass";

    public static final String KEY_EMPTY = "";
    public static final String KEY_POINT = ".";


}
