/*
 * Backs the custom-condition form of the contract deadline early warning. afterCreateNewData reads
 * the warning from the parent view and, through initGridFilter, points the filter grid at the
 * data-source entity and fills the date-field combo with that entity's date columns.
 * beforeBindData and afterBindData refill the type, status, grid and date rows from the saved
 * custom parameters. getCustomParams packs the same controls back into a map under the keys that
 * ContractDeadlineAlarmPlugin reads, so keys and value shapes must stay identical across these
 * places.
 */
package lbht.ledger.formplugin;

import static lbht.ledger.common.BookConstant.KEY_BASEDATA_CONTRACT_TYPES;
import static lbht.ledger.common.BookConstant.KEY_CONTRACT_TYPES_FNUMBER;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.designer.earlywarn.kit.StringKit;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.earlywarn.warn.EarlyWarnConditionCheckResult;
import kd.bos.entity.earlywarn.warn.EarlyWarnElement;
import kd.bos.entity.earlywarn.warn.plugin.IEarlyWarnConditionForm;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.earlywarn.warn.EarlyWarnMetadata;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;
import kd.bos.servicehelper.earlywarn.EarlyWarnMetaServicHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 合同期限预警条件plugin
 */
public class ContractDeadlineConditionPlugin extends AbstractFormPlugin implements IEarlyWarnConditionForm {
    /**
     * Control and field keys; the filter-grid, date-field and day-left keys also serve as map keys
     * in getCustomParams and in the alarm plugin.
     */
    private final String KEY_CONTROL_FILTER_GRID = "fxyz_filtergridap";
    /**
     * Sub-field of each multi-select row that holds the chosen base data record.
     */
    private final String KEY_BASE_DATA_ID = "fbasedataid";
    private final String KEY_FIELD_DATE = "fxyz_field_date";
    private final String KEY_DAY_LEFT = "fxyz_day_left";
    private final String KEY_ENTRY_ENTITY = "fxyz_entryentity";

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
    }

    /**
     * 设置自定义条件参数
     */
    @Override
    public Map<String, Object> getCustomParams() {
    	
        IDataModel model = this.getModel();
        
        /***
         * 合同状态
         */
        String status = (String) model.getValue("fxyz_status");

    	/*
    	 * 合同类型
    	 */
    	MulBasedataDynamicObjectCollection identification = (MulBasedataDynamicObjectCollection) model.getValue("fxyz_identification");
        List<String> identificationIds = new ArrayList<String>();
        
        for(int i = 0; i < identification.size(); i++) {
        	// Stores each chosen type's fxyz_ynumber code rather than its id; the alarm plugin
        	// filters fxyz_identification by these codes, and beforeBindData maps them back to
        	// records.
        	identificationIds.add( identification.get(i).getDynamicObject(KEY_BASE_DATA_ID).getString(KEY_CONTRACT_TYPES_FNUMBER) );
        }

        /*
         * 自定义条件
         */
        FilterGrid filterGrid = this.getView().getControl(KEY_CONTROL_FILTER_GRID);
        FilterCondition condition = filterGrid.getFilterGridState().getFilterCondition();
        // Saved as JSON text; afterBindData and the alarm plugin deserialize it back into a
        // FilterCondition.
        String filterCondition = SerializationUtils.toJsonString(condition);

        /*
         * 日期条件
        */
        int rows = this.getModel().getEntryRowCount(KEY_ENTRY_ENTITY);
        List<String> dateFieldNames = new ArrayList<String>();
        List<Integer> dateFieldsRemindDays = new ArrayList<Integer>();
       
        for(int i = 0; i < rows; i++) {
        	// Rows without a date field are skipped, and both lists grow together, so index i
        	// always pairs a field name with its day count.
        	if (!StringUtils.isEmpty( (String)(this.getModel().getValue(KEY_FIELD_DATE, i)) ) ) {
        		dateFieldNames.add( (String)(this.getModel().getValue(KEY_FIELD_DATE, i)) );
        		dateFieldsRemindDays.add( (Integer)(this.getModel().getValue(KEY_DAY_LEFT, i)) );
        	}
        }
        
        Map<String, Object> data = new HashMap<>();
        data.put("fxyz_status", status);
        data.put("fxyz_identification", identificationIds);
        data.put("fxyz_filtergridap", filterCondition);
        data.put("fxyz_field_date", dateFieldNames);
        data.put("fxyz_day_left", dateFieldsRemindDays);
        
        return data;
    }

    /**
     * 校验自定义条件参数的值，返回校验结果
     */
    @Override
    public EarlyWarnConditionCheckResult checkCustomParams() {
        // Accepts every condition set without checking it.
        return EarlyWarnConditionCheckResult.success("success");
    }

    @Override
    public void afterCreateNewData(EventObject e) {  
        // Reads the business app and warning record from the parent view; a missing warning or a
        // blank number leaves meta and warnElement null, so initGridFilter sets no grid entity and
        // leaves the date combo empty.
        String bizAppId = ((DynamicObject)this.getView().getParentView().getModel().getValue("biz_app")).getString("id");
        DynamicObject earlyWarn = (DynamicObject) this.getView().getParentView().getModel().getValue("early_warn");
        String earlyWarnNumber = earlyWarn == null ? "" : earlyWarn.getString("number");
        EarlyWarnMetadata meta = StringKit.isBlank(earlyWarnNumber) ? null : EarlyWarnMetaServicHelper.loadMetaByNumber(earlyWarnNumber, true);
        EarlyWarnElement warnElement = meta == null ? null : meta.getWarnElement();

        initGridFilter(warnElement, bizAppId);        
    }
    
    @Override
    public void beforeBindData(EventObject e) {
    	super.beforeBindData(e);
        Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
        
        List<String> identificationids = (List<String>)customParams.get( "fxyz_identification" );
        
        if ( null != identificationids && 0 != identificationids.size()) {
            DynamicObjectCollection typeForDisplay = new DynamicObjectCollection();
	        for (String tempNumber : identificationids) {
	             // Each saved code is looked up among enabled contract types; the first match is
	             // reloaded in full so the multi-select can show the record, and codes with no
	             // enabled match are dropped.
	             QFilter qfilter = new QFilter(KEY_CONTRACT_TYPES_FNUMBER ,"=" , tempNumber );
	             qfilter.and( new QFilter( "enable" ,"=" , 1 ) );
	             DynamicObject[] tempTypes = BusinessDataServiceHelper.load( KEY_BASEDATA_CONTRACT_TYPES, "id" , qfilter.toArray() );
				 if ( 0 < tempTypes.length) {
					 typeForDisplay.add(
							 BusinessDataServiceHelper.loadSingle(
							 tempTypes[0].getLong("id")
							 , KEY_BASEDATA_CONTRACT_TYPES )
						 );
				 }
	        }
	        this.getModel().setValue( "fxyz_identification", typeForDisplay );
        }
        
        /*
         *	合同状态 
         */
        String status = (String) customParams.get("fxyz_status");
        // Runs even when the key is missing, in which case a null value is passed.
        this.getModel().setValue("fxyz_status", status);
    }
    
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
        String filterCondition = (String) customParams.get("fxyz_filtergridap");
        // The grid is restored only from a non-empty saved JSON string; otherwise it keeps its
        // initial state.
        if ( !StringUtils.isEmpty( filterCondition ) ) {
            FilterCondition condition = SerializationUtils.fromJsonString(filterCondition, FilterCondition.class);
            FilterGrid filterGrid = this.getView().getControl(KEY_CONTROL_FILTER_GRID);
            filterGrid.SetValue(condition);
            this.getView().updateView(KEY_CONTROL_FILTER_GRID);
        }
        List<String> dateFieldNames = (List<String>) customParams.get("fxyz_field_date");
        List<String> dateFieldsRemindDays = (List<String>)customParams.get("fxyz_day_left");
        
        if (null != dateFieldNames) {
        	// Existing rows are cleared first so the restored rows replace any default rows
        	// instead of following them; batchCreateNewEntryRow returns the new rows' indices, so
        	// value i lands on row rowIndex[i].
        	this.getModel().deleteEntryData(KEY_ENTRY_ENTITY);
        	int rows = dateFieldNames.size();
        	int[] rowIndex = this
        			.getModel()
        			.batchCreateNewEntryRow(KEY_ENTRY_ENTITY ,rows);
        	for( int i = 0; i < rows; i++) {
        		this.getModel().setValue( KEY_FIELD_DATE, dateFieldNames.get(i), rowIndex[i] );
        		// Expects the day list to be at least as long as the field list, as
        		// getCustomParams writes the two in step.
        		this.getModel().setValue( KEY_DAY_LEFT, dateFieldsRemindDays.get(i), rowIndex[i] );
        	}
        	this.getView().updateView(KEY_ENTRY_ENTITY);
        }
    }

    public void initGridFilter(EarlyWarnElement earlyWarn, String bizAppId) {
        String earlyWarnId = earlyWarn == null ? "" : earlyWarn.getId();
        String entityNumber = earlyWarn == null ? "" : earlyWarn.getDataSourceId();
        String tEntityNumber = "";
        List<Map<String, Object>> filterCols = new ArrayList<>();

        // Filter columns are fetched only when both the data-source entity and the business app id
        // are known, by calling EarlyWarnService.getCommonFilterColumns inside that app.
        if (StringKit.isNotBlank(entityNumber) && StringKit.isNotBlank(bizAppId)) {
            MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityNumber);
            tEntityNumber = mainEntityType.getName();
            String appNumber = BizAppServiceHelp.getAppNumByAppId(bizAppId);
            filterCols = (List) DispatchServiceHelper.invokeBOSService(appNumber, "EarlyWarnService", "getCommonFilterColumns", new Object[]{earlyWarnId, entityNumber});
        }

        // A null result becomes an empty list, so the loop below runs zero times.
        filterCols = filterCols == null ? new ArrayList() : filterCols;

        // The grid gets an entity and its columns only when the entity name was resolved.
        if (kd.bos.dataentity.utils.StringUtils.isNotBlank(tEntityNumber)) {
            FilterGrid filterGrid = this.getControl(KEY_CONTROL_FILTER_GRID);
            filterGrid.setEntityNumber(tEntityNumber);
            filterGrid.setFilterColumns(filterCols);
        }

        // 收集日期类型的过滤字段，作为日期条件下拉项
        ArrayList<String> dateFieldNames = new ArrayList<>();
        ArrayList<String> dateFieldsCaptions = new ArrayList<>();
        for (int i = 0; i < filterCols.size(); i++) {
            Map<String, Object> map = filterCols.get(i);
            String type = (String) map.get("type");

            // Only columns typed date or datetime, compared without regard to case, become
            // options; "DateTime" qualifies, and its fieldName is what the alarm plugin later uses
            // in the date-window filter.
            if (StringUtils.equalsIgnoreCase("date", type) || StringUtils.equalsIgnoreCase("datetime", type)) {
                String fieldCaption = (String) map.get("fieldCaption");
                String fieldName =  (String) map.get("fieldName");

                dateFieldNames.add(fieldName);
                dateFieldsCaptions.add(fieldCaption);
            }
        }

        ComboEdit comboEdit = this.getControl(KEY_FIELD_DATE);
        List<ComboItem> data = new ArrayList<>();
        int size = dateFieldNames.size();
        for (int i = 0; i < size; i++) {
            // The caption is the text shown and the field name is the stored value, which
            // getCustomParams saves under fxyz_field_date.
            data.add(new ComboItem(new LocaleString(dateFieldsCaptions.get(i)), dateFieldNames.get(i)));
        }

        // Set even when the list is empty, which leaves the combo with no options.
        comboEdit.setComboItems(data);
    }
}
