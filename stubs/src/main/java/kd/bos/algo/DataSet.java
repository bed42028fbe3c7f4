// Stand-in for Kingdee Cosmic: a data set, rows read one by one.
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

public class DataSet {
    private final List<Row> rows;
    private final Iterator<Row> next;

    public DataSet(List<Row> rows) {
        this.rows = rows;
        this.next = rows.iterator();
    }

    public boolean hasNext() {
        return next.hasNext();
    }

    public Row next() {
        return next.next();
    }

    public void close() {
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(rows, fields);
    }
}
