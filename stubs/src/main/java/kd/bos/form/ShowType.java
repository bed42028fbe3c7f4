// Stand-in for Kingdee Cosmic: where a form is shown.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
