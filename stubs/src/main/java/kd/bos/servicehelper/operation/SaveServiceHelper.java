// Stand-in for Kingdee Cosmic: saves records into the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.host.Store;

public class SaveServiceHelper {
    public static Object[] save(MainEntityType type, DynamicObject[] records) {
        update(records);
        return records;
    }

    public static void update(DynamicObject[] records) {
        for (DynamicObject record : records) {
            Store.save(record);
        }
    }
}
