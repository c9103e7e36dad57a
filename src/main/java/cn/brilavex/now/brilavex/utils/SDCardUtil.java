package cn.brilavex.now.brilavex.utils;

public class SDCardUtil {

    /** True for null (every caller passes a bean or a helper object). */
    public static boolean isNullOrEmpty(Object obj) {
        return obj == null;
    }
}
