// Stand-in for Kingdee Cosmic: turns a filter condition into a QFilter, its rows joined by and.
package kd.bos.entity.filter;

import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {
    private final FilterCondition condition;
    private QFilter qFilter;

    public FilterBuilder(MainEntityType entityType, FilterCondition condition) {
        this.condition = condition;
    }

    public void buildFilter() {
        qFilter = null;
        for (SimpleFilterRow row : condition == null ? new FilterCondition().getFilterRow() : condition.getFilterRow()) {
            QFilter filter = new QFilter(row.fieldName, row.compareType, row.value);
            qFilter = qFilter == null ? filter : qFilter.and(filter);
        }
    }

    public QFilter getQFilter() {
        return qFilter;
    }
}
