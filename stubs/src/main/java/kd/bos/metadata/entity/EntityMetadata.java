// Stand-in for Kingdee Cosmic: an entity's metadata, its head and entries by id.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityMetadata {
    private final List<EntityItem<?>> entitys = new ArrayList<>();
    private final Map<String, EntityItem<?>> index = new HashMap<>();

    public List<EntityItem<?>> getEntitys() {
        return entitys;
    }

    public void createIndex() {
        index.clear();
        entitys.forEach(item -> index.put(item.getId(), item));
    }

    public EntityItem<?> getItemById(String id) {
        return index.get(id);
    }
}
