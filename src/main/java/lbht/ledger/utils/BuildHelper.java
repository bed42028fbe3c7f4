/*
 * Tests whether a class equals, or derives from, any class in a collection; a null or empty
 * collection gives false.
 */
package lbht.ledger.utils;

import java.util.Collection;

public class BuildHelper {
    BuildHelper(){

    }

    public static boolean isAssignableFrom(Collection<Class<?>> clsSet, Class<?> cls) {

        if (clsSet == null || clsSet.isEmpty()) {
            return false;
        }

        for (Class<?> item : clsSet) {
            if (item.equals(cls)) {
                return true;
            }
            if (item.isAssignableFrom(cls)) {
                return true;
            }
        }
        return false;
    }
}
