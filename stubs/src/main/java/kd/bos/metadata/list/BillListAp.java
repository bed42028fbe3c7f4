// Stand-in for Kingdee Cosmic: a bill list in designer metadata, an entry grid whose items are list columns.
package kd.bos.metadata.list;

import kd.bos.metadata.form.control.EntryAp;

public class BillListAp extends EntryAp {
}
