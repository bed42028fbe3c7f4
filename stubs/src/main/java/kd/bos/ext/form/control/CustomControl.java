// Stand-in for Kingdee Cosmic: a custom front-end control; its events go to the form's plug-ins.
package kd.bos.ext.form.control;

import kd.bos.form.control.Control;
import kd.bos.form.events.CustomEventArgs;

public class CustomControl extends Control {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    // host side: the front end sends an event
    public void customEvent(String eventName, String eventArgs) {
        CustomEventArgs args = new CustomEventArgs(this, getKey(), eventName, eventArgs);
        view.fire(plugin -> plugin.customEvent(args));
    }
}
