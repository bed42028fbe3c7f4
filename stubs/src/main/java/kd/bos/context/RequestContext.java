// Stand-in for Kingdee Cosmic: the current request; its user comes from the host's settings.
package kd.bos.context;

import kd.bos.host.Host;

public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();

    public static RequestContext get() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return Long.parseLong(getUserId());
    }

    public String getUserId() {
        return Host.setting("user.id");
    }
}
