// Stand-in for Kingdee Cosmic: a multi-basedata value, rows holding each chosen record under fbasedataid.
package kd.bos.dataentity.entity;

public class MulBasedataDynamicObjectCollection extends DynamicObjectCollection {
}
