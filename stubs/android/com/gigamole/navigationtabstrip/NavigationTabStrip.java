package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for gigamole NavigationTabStrip (not served here), built from plain views: one title per tab, the
 * current one coloured; bound to the ViewPager both ways, and the pager's page events go on to the listener.
 */
public class NavigationTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

    public enum StripType {
        LINE, POINT
    }

    public enum StripGravity {
        BOTTOM, TOP
    }

    private String[] mTitles = {};
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mIndex;

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        // attrs only reach LinearLayout: the XML titles and colours the library reads from its
        // attributes are ignored here, so titles come only from setTitles.
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, int index) {
        if (mViewPager != viewPager) {
            viewPager.addOnPageChangeListener(this);
            mViewPager = viewPager;
        }
        mIndex = index;
        viewPager.setCurrentItem(index, true);
        render();
    }

    public void setTitles(String... titles) {
        mTitles = titles;
        render();
    }

    // The current tab is shown by its colour; the strip's shape and place are not drawn.
    public void setStripType(StripType stripType) {
    }

    public void setStripGravity(StripGravity stripGravity) {
    }

    public void setTabIndex(int tabIndex, boolean isForce) {
        mIndex = tabIndex;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabIndex, !isForce);
        }
        render();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(mTitles[i]);
            title.setGravity(Gravity.CENTER);
            // Fixed colours here, where the library takes its active and inactive colours from
            // attributes or setters.
            title.setTextColor(i == mIndex ? Color.parseColor("#fb5e74") : Color.GRAY);
            final int index = i;
            title.setOnClickListener(v -> setTabIndex(index, false));
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        render();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
