/*
 * Pages are built once in start() through the loader, so the images and the loader must be set
 * before it. Autoplay is a runnable that reposts itself and stops when there are fewer than two
 * images. Unlike youth Banner, which pads each end with a copy so paging loops both ways, swiping
 * here stops at the first and last page.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for youth Banner 1.4 (not served here): a ViewPager of the images, each shown through the image
 * loader; autoplay moves on every delay (wrapping to the first); a click reports its 0-based position.
 * No indicator or titles are drawn (the app uses style 0, which shows neither).
 */
public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private ImageLoaderInterface mImageLoader;
    private List<?> mImageUrls = new ArrayList<>();
    private boolean mIsAutoPlay = true;
    private int mDelayTime = 2000;
    private OnBannerListener mListener;

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageUrls.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls = imageUrls;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    // Indicator style, its gravity and titles are not drawn.
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (Object path : mImageUrls) {
            View page = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), path, page);
            pages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View page = pages.get(position);
                page.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(mTask);
        if (mIsAutoPlay) {
            postDelayed(mTask, mDelayTime);
        }
        return this;
    }

    public void stopAutoPlay() {
        removeCallbacks(mTask);
    }
}
