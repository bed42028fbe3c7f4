// Stand-in for Kingdee Cosmic: a card entry view in designer metadata.
package kd.bos.metadata.form.cardentry;

import kd.bos.metadata.form.ContainerAp;

public class CardEntryViewAp extends ContainerAp<CardEntryViewAp> {
}
