package com.google.android.flexbox;

/** Stand-in for flexbox 0.3 FlexDirection (not served here): the one value the app uses. */
public @interface FlexDirection {
    int ROW = 0;
}
