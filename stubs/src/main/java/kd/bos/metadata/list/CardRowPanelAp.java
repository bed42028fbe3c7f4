// Stand-in for Kingdee Cosmic: a list card row panel in designer metadata.
package kd.bos.metadata.list;

import kd.bos.metadata.form.ContainerAp;

public class CardRowPanelAp extends ContainerAp<CardRowPanelAp> {
}
