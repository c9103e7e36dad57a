/*
 * Adds nothing to MainFragmentAdapter, so the day fragments are shown in the order of the list
 * passed in.
 */
package cn.brilavex.now.brilavex.adapter;

import android.support.v4.app.FragmentManager;

import java.util.List;

import rxfamily.view.BaseFragment;

/**
 * 电视直播一周七天的节目页
 */
public class LiveTvFragmentAdapter extends MainFragmentAdapter {

    public LiveTvFragmentAdapter(FragmentManager fm, List<? extends BaseFragment> fragmentList) {
        super(fm, fragmentList);
    }
}
