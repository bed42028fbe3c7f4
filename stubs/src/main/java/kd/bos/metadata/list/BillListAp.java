// Stand-in for Kingdee Cosmic: a bill list in designer metadata.
package kd.bos.metadata.list;

import kd.bos.metadata.form.ContainerAp;

public class BillListAp extends ContainerAp<BillListAp> {
}
