// Stand-in for Kingdee Cosmic: a list grid in designer metadata.
package kd.bos.metadata.list;

import kd.bos.metadata.form.ContainerAp;

public class ListGridViewAp extends ContainerAp<ListGridViewAp> {
}
