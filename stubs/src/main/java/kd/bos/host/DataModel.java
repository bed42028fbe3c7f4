// Stand-in for Kingdee Cosmic: a form's data model over one record; entry fields are read by row.
package kd.bos.host;

import java.util.stream.IntStream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;

public class DataModel implements IDataModel {
    private final DynamicObject dataEntity;

    public DataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    @Override
    public Object getValue(String key) {
        return dataEntity.get(key);
    }

    @Override
    public Object getValue(String key, int row) {
        return entryOf(key).get(row).get(key);
    }

    // a multi-basedata field set from records holds each under fbasedataid
    @Override
    public void setValue(String key, Object value) {
        if ("mulbasedata".equals(getDataEntityType().getProperties().get(key)) && !(value instanceof MulBasedataDynamicObjectCollection)) {
            MulBasedataDynamicObjectCollection rows = new MulBasedataDynamicObjectCollection();
            for (DynamicObject chosen : (DynamicObjectCollection) value) {
                DynamicObject row = new DynamicObject(EntityMetadataCache.getDataEntityType(key));
                row.set("fbasedataid", chosen);
                rows.add(row);
            }
            value = rows;
        }
        dataEntity.set(key, value);
    }

    @Override
    public void setValue(String key, Object value, int row) {
        entryOf(key).get(row).set(key, value);
    }

    @Override
    public int getEntryRowCount(String entryKey) {
        return entry(entryKey).size();
    }

    @Override
    public void deleteEntryData(String entryKey) {
        entry(entryKey).clear();
    }

    @Override
    public int[] batchCreateNewEntryRow(String entryKey, int rowCount) {
        return IntStream.range(0, rowCount).map(i -> createNewEntryRow(entryKey)).toArray();
    }

    @Override
    public int createNewEntryRow(String entryKey) {
        entry(entryKey).add(Host.newRecord(getDataEntityType(), entryKey));
        return entry(entryKey).size() - 1;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return dataEntity.getDataEntityType();
    }

    private DynamicObjectCollection entry(String entryKey) {
        return dataEntity.getDynamicObjectCollection(entryKey);
    }

    private DynamicObjectCollection entryOf(String fieldKey) {
        return entry(getDataEntityType().getEntryOfField().get(fieldKey));
    }
}
