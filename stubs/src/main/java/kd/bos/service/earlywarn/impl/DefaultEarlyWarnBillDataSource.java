// Stand-in for Kingdee Cosmic: an early-warning data source on bills; by default the scheme's own filter.
package kd.bos.service.earlywarn.impl;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.earlywarn.EarlyWarnContext;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.orm.query.QFilter;

public class DefaultEarlyWarnBillDataSource {
    public List<QFilter> buildFilter(String dataSource, FilterCondition filterCondition, EarlyWarnContext context) {
        FilterBuilder builder = new FilterBuilder(EntityMetadataCache.getDataEntityType(dataSource), filterCondition);
        builder.buildFilter();
        List<QFilter> filters = new ArrayList<>();
        if (builder.getQFilter() != null) {
            filters.add(builder.getQFilter());
        }
        return filters;
    }
}
