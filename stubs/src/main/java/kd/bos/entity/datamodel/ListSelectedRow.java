// Stand-in for Kingdee Cosmic: a row selected in a list.
package kd.bos.entity.datamodel;

public class ListSelectedRow {
    private final Object primaryKeyValue;
    private final String number;
    private final String billNo;

    public ListSelectedRow(Object primaryKeyValue, String number, String billNo) {
        this.primaryKeyValue = primaryKeyValue;
        this.number = number;
        this.billNo = billNo;
    }

    public Object getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    public String getNumber() {
        return number;
    }

    public String getBillNo() {
        return billNo;
    }
}
