// Stand-in for Kingdee Cosmic: base of a portal card's plug-in.
package kd.bos.portal.pluginnew;

import kd.bos.form.plugin.AbstractFormPlugin;

public class GridCardPlugin extends AbstractFormPlugin {
}
