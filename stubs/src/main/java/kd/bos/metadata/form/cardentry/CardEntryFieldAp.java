// Stand-in for Kingdee Cosmic: a card entry field in designer metadata.
package kd.bos.metadata.form.cardentry;

import kd.bos.metadata.form.control.FieldAp;

public class CardEntryFieldAp extends FieldAp {
}
