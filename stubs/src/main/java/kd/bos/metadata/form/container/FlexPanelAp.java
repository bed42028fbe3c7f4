// Stand-in for Kingdee Cosmic: a panel in designer metadata.
package kd.bos.metadata.form.container;

import kd.bos.metadata.form.ContainerAp;

public class FlexPanelAp extends ContainerAp<FlexPanelAp> {
}
