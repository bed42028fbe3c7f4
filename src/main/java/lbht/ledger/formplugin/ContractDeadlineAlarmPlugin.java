/*
 * Turns the custom condition map saved by ContractDeadlineConditionPlugin.getCustomParams into
 * query filters for the early-warning data source. Each filter is added only when its input is
 * present: a contract-type "in" filter on type codes, a status "in" filter from a comma-separated
 * list, the user's saved filter-grid condition rebuilt against the data-source entity, and one
 * exact-day window per configured date field. The map keys read here must match those written by
 * getCustomParams.
 */
package lbht.ledger.formplugin;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.earlywarn.EarlyWarnContext;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.orm.query.QFilter;
import kd.bos.service.earlywarn.impl.DefaultEarlyWarnBillDataSource;

import org.apache.commons.lang3.StringUtils;

public class ContractDeadlineAlarmPlugin extends DefaultEarlyWarnBillDataSource {

    @Override
    public List<QFilter> buildFilter(String dataSource, FilterCondition filterCondition, EarlyWarnContext context) {
        List<QFilter> filters = new ArrayList<>();
        Map<String, Object> customConditionMap = context.getCustomConditionDataMap();

        /***
         * 根据合同类型筛选
         */
        List<String> identificationids = (List<String>)customConditionMap.get("fxyz_identification");
        if ( 0 != identificationids.size() ) {
        	filters.add(new QFilter("fxyz_identification" ,"in" ,identificationids) );
        }
        /***
         * 根据合同状态筛选
         */
        List<String> statusKeys = new ArrayList<String>();
        String status = (String)customConditionMap.get("fxyz_status");
        if (!StringUtils.isEmpty( status )) {
    		// Empty segments are dropped, so "A,,B" gives [A, B], and a status made only of commas
    		// adds no filter.
    		for ( String state : status.split(",") ) {
    			if (!StringUtils.isEmpty(state)) {
    				statusKeys.add(state);
    			}
    		}
        }
        if (0 != statusKeys.size()) filters.add( new QFilter("fxyz_status" , "in", statusKeys) );


        /***
         * 根据自定义条件筛选
         */
        String entityFilterCondition = (String) customConditionMap.get("fxyz_filtergridap");
        /*根据预警数据源获取单据数据实体*/
        FilterCondition customFilterCondition = SerializationUtils.fromJsonString(entityFilterCondition, FilterCondition.class);
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(dataSource);

        FilterBuilder filterBuilder = new FilterBuilder(dataEntityType, customFilterCondition);
        filterBuilder.buildFilter();
        if (null != filterBuilder.getQFilter()) {
            filters.add(filterBuilder.getQFilter());
        }

        /***
         * 根据日期条件筛选
         */
        List<String> dateFieldNames = (List<String>)customConditionMap.get("fxyz_field_date");
        List<Integer> dateFieldsRemindDays = (List<Integer>)customConditionMap.get("fxyz_day_left");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // dateFieldNames and dateFieldsRemindDays are parallel lists written together, so index i
        // pairs a field with its day offset.
        for(int i = 0; i < dateFieldNames.size(); i++) {
        	Calendar instance= Calendar.getInstance();
        	// Example: an offset of 3 gives field >= the date three days ahead and < the day after
        	// that, so only records due exactly three days out match; the yyyy-MM-dd format drops
        	// the time of day, and a negative offset looks back.
        	instance.add(Calendar.DAY_OF_YEAR, dateFieldsRemindDays.get(i));
            QFilter qFilter = new QFilter( dateFieldNames.get(i), ">=" , format.format(instance.getTime()) );
    		// Moves the same calendar forward after the lower bound has already been formatted,
    		// which yields the exclusive upper bound one day later.
    		instance.add(Calendar.DAY_OF_YEAR, 1);
    		qFilter.and( dateFieldNames.get(i), "<" , format.format(instance.getTime()));		
    		filters.add( qFilter );
        }
        return filters;
    }
}
