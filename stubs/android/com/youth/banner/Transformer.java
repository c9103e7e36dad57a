package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Stand-in for youth Banner 1.4 Transformer (not served here): DepthPage, the one the app uses, moves pages plainly. */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
