// Stand-in for Kingdee Cosmic: an entry in designer metadata.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ContainerAp;

public class EntryAp extends ContainerAp<EntryAp> {
}
