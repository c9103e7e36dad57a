/*
 * Serves ViewPager pages from a fragment list the caller builds. The page count is the list size,
 * and getItem returns the list's own instance at that position. List order is therefore page
 * order, and no fragment is created here.
 */
package cn.brilavex.now.brilavex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import rxfamily.view.BaseFragment;

/**
 * ViewPager 的页面：按列表顺序给出 fragment
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    private List<? extends BaseFragment> fragmentList;

    public MainFragmentAdapter(FragmentManager fm, List<? extends BaseFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
