// Stand-in for Kingdee Cosmic: a listener of list hyperlinks.
package kd.bos.form.events;

public interface HyperLinkClickListener {
    void hyperLinkClick(HyperLinkClickEvent args);
}
