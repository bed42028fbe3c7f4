// Stand-in for Kingdee Cosmic: an entity (head or entry) in entity metadata, with its parent entity's id.
package kd.bos.metadata.entity;

public class EntityItem<T> {
    private String id;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
