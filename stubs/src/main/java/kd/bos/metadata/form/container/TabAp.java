// Stand-in for Kingdee Cosmic: a tab in designer metadata; its items are its pages.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

public class TabAp extends ContainerAp<TabAp> {
}
