// Stand-in for Kingdee Cosmic: a card entry in designer metadata.
package kd.bos.metadata.form.cardentry;

import kd.bos.metadata.form.ContainerAp;

public class CardEntryAp extends ContainerAp<CardEntryAp> {
}
