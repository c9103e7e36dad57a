package cn.brilavex.now.brilavex;

// Declare the resources defined in AndroidManifest.xml.
@SuppressWarnings("unused")
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string; it must match the value declared in AndroidManifest.xml.
         */
        public static final java.lang.String JPUSH_MESSAGE = "cn.brilavex.now.brilavex.permission.JPUSH_MESSAGE";
    }
}
