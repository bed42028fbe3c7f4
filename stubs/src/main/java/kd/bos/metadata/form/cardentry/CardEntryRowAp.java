// Stand-in for Kingdee Cosmic: a card entry row in designer metadata.
package kd.bos.metadata.form.cardentry;

import kd.bos.metadata.form.ContainerAp;

public class CardEntryRowAp extends ContainerAp<CardEntryRowAp> {
}
