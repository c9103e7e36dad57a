package cn.brilavex.now.brilavex.utils;

import java.util.Collection;
import java.util.Map;

public class SDCardUtil {

    /** True for null, and for an empty string, collection or map. */
    public static boolean isNullOrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }
}
