package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for youth Banner 1.4 ImageLoader (not served here). */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
