// Stand-in for Kingdee Cosmic: resource texts, here the Chinese text itself.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
