// Stand-in for Kingdee Cosmic: JSON text of a value.
package kd.bos.util;

import java.io.IOException;

import kd.bos.dataentity.serialization.SerializationUtils;

public class JSONUtils {
    public static String toString(Object value) throws IOException {
        return SerializationUtils.toJsonString(value);
    }
}
