package com.zzhoujay.richtext;

import android.content.Context;

/** Stand-in for zzhoujay RichText (not served here): the app only sets up and frees its image cache; nothing to do. */
public class RichText {

    public static void initCacheDir(Context context) {
    }

    public static void recycle() {
    }
}
