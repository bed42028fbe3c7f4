// Stand-in for Kingdee Cosmic: a row of a filter condition: field, compare type (=, >=, ...) and value.
package kd.bos.entity.filter;

public class SimpleFilterRow {
    public String fieldName;
    public String compareType;
    public String value;

    public SimpleFilterRow() {
    }

    public SimpleFilterRow(String fieldName, String compareType, String value) {
        this.fieldName = fieldName;
        this.compareType = compareType;
        this.value = value;
    }
}
