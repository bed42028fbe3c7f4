// Stand-in for Kingdee Cosmic: a toolbar in designer metadata; its items are its bar items.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ContainerAp;

public class ToolbarAp extends ContainerAp<ToolbarAp> {
}
