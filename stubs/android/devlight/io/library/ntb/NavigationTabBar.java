/*
 * Every setter, page change and tab click rebuilds all the tab views from the models, with mIndex
 * as the selected one. A click moves the bound ViewPager, whose page listener then updates mIndex
 * and redraws. Unlike devlight's bar, which draws its tabs on a canvas with animated selection and
 * badges, these are plain views with no animation or badges.
 */
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for devlight NavigationTabBar (not served here), built from plain views: one tab per model with
 * its icon (the selected icon on the current tab) and title, bound to the ViewPager both ways.
 */
public class NavigationTabBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    public enum TitleMode {
        ALL, ACTIVE
    }

    public static class Model {
        private final Drawable mIcon;
        private final Drawable mSelectedIcon;
        private final String mTitle;

        Model(Builder builder) {
            mIcon = builder.mIcon;
            mSelectedIcon = builder.mSelectedIcon;
            mTitle = builder.mTitle;
        }

        public static class Builder {
            private final Drawable mIcon;
            private Drawable mSelectedIcon;
            private String mTitle = "";

            /** The colour tints the tab only when tinted, which the app turns off. */
            public Builder(Drawable icon, int color) {
                mIcon = icon;
            }

            public Builder title(String title) {
                mTitle = title;
                return this;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                mSelectedIcon = selectedIcon;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private List<Model> mModels = new ArrayList<>();
    private ViewPager mViewPager;
    private int mIndex;
    private boolean mIsTitled;
    private TitleMode mTitleMode = TitleMode.ALL;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<Model> models) {
        mModels = models;
        render();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        if (mViewPager != viewPager) {
            viewPager.addOnPageChangeListener(this);
            mViewPager = viewPager;
        }
        mIndex = index;
        viewPager.setCurrentItem(index);
        render();
    }

    public void setTitleMode(TitleMode titleMode) {
        mTitleMode = titleMode;
        render();
    }

    public void setIsTitled(boolean isTitled) {
        mIsTitled = isTitled;
        render();
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    // Hide-on-scroll behaviour, icon tinting and swiping are not emulated.
    public void setBehaviorEnabled(boolean enabled) {
    }

    public void setIsTinted(boolean isTinted) {
    }

    public void setIsSwiped(boolean isSwiped) {
    }

    private void render() {
        removeAllViews();
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mModels.size(); i++) {
            Model model = mModels.get(i);
            boolean selected = i == mIndex;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(selected && model.mSelectedIcon != null ? model.mSelectedIcon : model.mIcon);
            tab.addView(icon, new LayoutParams(size, size));
            TextView title = new TextView(getContext());
            title.setText(model.mTitle);
            title.setVisibility(mIsTitled && (selected || mTitleMode == TitleMode.ALL) ? VISIBLE : GONE);
            tab.addView(title);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                } else {
                    mIndex = index;
                    render();
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onPageSelected(int position) {
        mIndex = position;
        render();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
