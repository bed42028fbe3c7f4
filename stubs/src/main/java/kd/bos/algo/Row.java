// Stand-in for Kingdee Cosmic: a row of a data set.
package kd.bos.algo;

import java.util.Map;

public class Row {
    private final Map<String, Object> values;

    public Row(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object value = values.get(name);
        return value == null ? null : value.toString();
    }

    public Integer getInteger(String name) {
        Object value = values.get(name);
        return value == null ? null : Integer.valueOf(value.toString());
    }
}
