/*
 * Pages through a fixed list of views that are built beforehand, one per gift page.
 * instantiateItem adds the view at that position to the pager and returns the view itself as the
 * page key, which isViewFromObject compares by identity. destroyItem only detaches the view and
 * leaves it in the list for reuse.
 */
package cn.brilavex.now.brilavex.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 礼物面板的分页，每页一个 GridView
 */
public class GiftViewPageAdapter extends PagerAdapter {

    private List<View> mViewList;

    public GiftViewPageAdapter(List<View> mViewList) {
        this.mViewList = mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
