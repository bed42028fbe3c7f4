// Stand-in for Kingdee Cosmic: a sub-entry, an entry under an entry.
package kd.bos.metadata.entity;

public class SubEntryEntity extends EntityItem<SubEntryEntity> {
}
