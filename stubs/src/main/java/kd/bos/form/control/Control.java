// Stand-in for Kingdee Cosmic: a control of a form.
package kd.bos.form.control;

import kd.bos.host.FormView;

public class Control {
    private String key;
    protected FormView view;

    // host side: the control's key and the view that holds it
    public void bind(String key, FormView view) {
        this.key = key;
        this.view = view;
    }

    public String getKey() {
        return key;
    }
}
