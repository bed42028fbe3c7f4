// Stand-in for Kingdee Cosmic: a tab page in designer metadata.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

public class TabPageAp extends ContainerAp<TabPageAp> {
}
