// Stand-in for Kingdee Cosmic: a list of records, such as an entry's rows.
package kd.bos.dataentity.entity;

import java.util.ArrayList;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
