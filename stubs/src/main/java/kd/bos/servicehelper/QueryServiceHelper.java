// Stand-in for Kingdee Cosmic: queries on the in-memory store; a row holds each selected name.
package kd.bos.servicehelper;

import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.host.Store;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String algoKey, String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject record : Store.select(entity, filters, orderBy, top)) {
            DynamicObject row = new DynamicObject(record.getDataEntityType());
            // Each name is split on commas and read as a property name as it stands, so an alias
            // such as "number as code", which the real query accepts, is not applied here.
            for (String field : selectFields.trim().split("\\s*,\\s*")) {
                row.set(field, record.get(field));
            }
            rows.add(row);
        }
        return rows;
    }

    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters) {
        return query(null, entity, selectFields, filters, null, -1);
    }

    public static DataSet queryDataSet(String algoKey, String entity, String selectFields, QFilter[] filters, String orderBy) {
        return new DataSet(query(algoKey, entity, selectFields, filters, orderBy, -1).stream()
                .map(row -> new Row(row.getValues())).collect(Collectors.toList()));
    }
}
