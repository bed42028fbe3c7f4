// Stand-in for Kingdee Cosmic: entity types by name.
package kd.bos.entity;

import kd.bos.host.Host;

public class EntityMetadataCache {
    public static MainEntityType getDataEntityType(String name) {
        return Host.type(name);
    }
}
