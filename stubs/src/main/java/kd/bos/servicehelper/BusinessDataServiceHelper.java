// Stand-in for Kingdee Cosmic: loads records from the in-memory store, as copies.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.host.Host;
import kd.bos.host.Store;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject loadSingle(Object pk, String entity) {
        DynamicObject[] records = load(entity, "id", new QFilter("id", "=", pk).toArray());
        return records.length == 0 ? null : records[0];
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return load(entity, fields, filters, null);
    }

    // every field is loaded, whatever fields names
    public static DynamicObject[] load(String entity, String fields, QFilter[] filters, String orderBy) {
        return Store.select(entity, filters, orderBy, -1).stream().map(Store::copy).toArray(DynamicObject[]::new);
    }

    public static DynamicObject newDynamicObject(String entity) {
        MainEntityType type = EntityMetadataCache.getDataEntityType(entity);
        DynamicObject record = Host.newRecord(type, null);
        type.getProperties().forEach((name, kind) -> {
            if ("entry".equals(kind)) {
                record.set(name, new DynamicObjectCollection());
            } else if ("mulbasedata".equals(kind)) {
                record.set(name, new MulBasedataDynamicObjectCollection());
            }
        });
        return record;
    }
}
