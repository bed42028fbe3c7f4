// Stand-in for Kingdee Cosmic: a card entry panel in designer metadata.
package kd.bos.metadata.form.cardentry;

import kd.bos.metadata.form.ContainerAp;

public class CardEntryFlexPanelAp extends ContainerAp<CardEntryFlexPanelAp> {
}
