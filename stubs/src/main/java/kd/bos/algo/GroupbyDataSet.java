// Stand-in for Kingdee Cosmic: a data set grouped by fields (none: one group), with aggregates.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.host.Store;

public class GroupbyDataSet {
    private final List<Row> rows;
    private final String[] fields;
    private final List<String> maxFields = new ArrayList<>();

    GroupbyDataSet(List<Row> rows, String[] fields) {
        this.rows = rows;
        this.fields = fields == null ? new String[0] : fields;
    }

    public GroupbyDataSet max(String field) {
        maxFields.add(field);
        return this;
    }

    public DataSet finish() {
        Map<List<Object>, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Row row : rows) {
            List<Object> key = new ArrayList<>();
            for (String field : fields) {
                key.add(row.get(field));
            }
            Map<String, Object> group = groups.computeIfAbsent(key, k -> new HashMap<>());
            for (String field : fields) {
                group.put(field, row.get(field));
            }
            for (String field : maxFields) {
                Object value = row.get(field);
                if (group.get(field) == null || Store.compare(value, group.get(field)) > 0) {
                    group.put(field, value);
                }
            }
        }
        return new DataSet(groups.values().stream().map(Row::new).collect(Collectors.toList()));
    }
}
