// Stand-in for Kingdee Cosmic: a toolbar item in designer metadata.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class BarItemAp extends ControlAp<BarItemAp> {
}
