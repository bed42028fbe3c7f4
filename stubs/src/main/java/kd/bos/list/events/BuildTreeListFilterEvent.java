// Stand-in for Kingdee Cosmic: the event of building a tree list's filter.
package kd.bos.list.events;

import java.util.EventObject;

public class BuildTreeListFilterEvent extends EventObject {
    public BuildTreeListFilterEvent(Object source) {
        super(source);
    }
}
