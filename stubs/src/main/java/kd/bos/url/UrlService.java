// Stand-in for Kingdee Cosmic: the domains of the desktop and mobile clients, from the host's settings.
package kd.bos.url;

import kd.bos.host.Host;

public class UrlService {
    public static String getDomainContextUrl() {
        return Host.setting("url.domain");
    }

    public static String getMobileDomainContextUrl() {
        return Host.setting("url.mobile");
    }
}
