// Stand-in for Kingdee Cosmic: a query condition, evaluated in memory; and/or join onto this filter.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.host.Store;

/**
 * Unlike the real ORM, which turns filters into SQL for the database, this stub tests each record
 * in Java, and compare types other than in, =, !=, >, >=, < and <= throw here, where the real
 * class also takes others such as like.
 */
public class QFilter {
    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> joined = new ArrayList<>();
    private final List<Boolean> joinedByAnd = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        return join(filter, true);
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        return join(filter, false);
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    private QFilter join(QFilter filter, boolean and) {
        joined.add(filter);
        joinedByAnd.add(and);
        return this;
    }

    // host side: whether a record passes, joined filters taken in the order they were added
    public boolean test(DynamicObject record) {
        boolean passes = matches(record.get(property));
        for (int i = 0; i < joined.size(); i++) {
            passes = joinedByAnd.get(i) ? passes && joined.get(i).test(record) : passes || joined.get(i).test(record);
        }
        return passes;
    }

    private boolean matches(Object actual) {
        if (actual == null) {
            return false;
        }
        if ("in".equals(cp)) {
            Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
            return values.stream().anyMatch(v -> Store.compare(actual, v) == 0);
        }
        int c = Store.compare(actual, value);
        switch (cp) {
            case "=":
                return c == 0;
            case "!=":
                return c != 0;
            case ">":
                return c > 0;
            case ">=":
                return c >= 0;
            case "<":
                return c < 0;
            case "<=":
                return c <= 0;
            default:
                throw new IllegalArgumentException("compare type " + cp);
        }
    }
}
