package com.google.android.flexbox;

/** Stand-in for flexbox 0.3 AlignItems (not served here): the one value the app uses. */
public @interface AlignItems {
    int STRETCH = 4;
}
