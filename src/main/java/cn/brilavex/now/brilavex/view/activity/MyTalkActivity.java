/*
 * Hosts two TalkFragment pages, created with the arguments "0" and "1", in a ViewPager driven by a
 * NavigationTabStrip. The title array supplies the strip's tab labels, and the fragment list is
 * passed to MainFragmentAdapter in the same order. The header's back view finishes the screen, and
 * its right-hand action is hidden.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.view.fragment.TalkFragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseFragment;

public class MyTalkActivity extends BrilaVexBaseActivity{


    private ArrayList<BaseFragment> fragmentList;
    private NavigationTabStrip mTopNavigationTabStrip;
    private ViewPager mViewPager;
    private MainFragmentAdapter mAdpter;
    /**
     * The titles are index-aligned with fragmentList: index 0 goes with fragment_0 and index 1
     * with fragment_1.
     */
    private String[] title = {"发表的", "回复的"};
    private TalkFragment fragment_0, fragment_1;
    private TextView back,sx,txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_tv_video layout, which provides nts_top and content_vp.
        setContentView(R.layout.activity_tv_video);
        initView();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        txt.setText("我的话题");
        sx.setVisibility(View.GONE);
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.nts_top);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);
        fragmentList = new ArrayList<>();
        // Each fragment gets a string argument that tells the two pages apart.
        fragment_0 = TalkFragment.newInstance("0");
        fragment_1 = TalkFragment.newInstance("1");
        fragmentList.add(fragment_0);
        fragmentList.add(fragment_1);

        mAdpter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdpter);
        // The strip is bound to the pager only after the pager's adapter is set, so the strip can
        // follow page changes.
        mTopNavigationTabStrip.setViewPager(mViewPager, 0);
        mTopNavigationTabStrip.setTitles(title);
        mTopNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mTopNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        // Selects the first tab when the screen opens.
        mTopNavigationTabStrip.setTabIndex(0, true);
    }
}
