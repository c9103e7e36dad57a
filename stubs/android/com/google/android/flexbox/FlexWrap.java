package com.google.android.flexbox;

/** Stand-in for flexbox 0.3 FlexWrap (not served here): the one value the app uses. */
public @interface FlexWrap {
    int WRAP = 1;
}
