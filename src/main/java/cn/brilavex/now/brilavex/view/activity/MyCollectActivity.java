/*
 * Hosts two tabbed pages of the user's collection, each a MeCollectFragment created with the
 * string "0" or "1". A ViewPager holds the pages, and a NavigationTabStrip drives them and opens
 * on the first one. The activity reuses the activity_tv_video layout and hides that layout's
 * action_new_question_tv view, leaving the back button and the title text.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.view.fragment.MeCollectFragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseFragment;

public class MyCollectActivity extends BrilaVexBaseActivity {
    private TextView back, txt, sx;
    private ArrayList<BaseFragment> fragmentList;
    private NavigationTabStrip mTopNavigationTabStrip;
    private MainFragmentAdapter mAdpter;
    private ViewPager mViewPager;
    private MeCollectFragment fragment_0, fragment_1;
    private String[] title = {"视频", "话题"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_video);
        initView();
    }


    private void initView() {
        back = (TextView) this.findViewById(R.id.back_id);
        sx = (TextView) this.findViewById(R.id.action_new_question_tv);
        txt = (TextView) this.findViewById(R.id.txt_id);
        txt.setText("我的收藏");
        sx.setVisibility(View.GONE);
        // Only the first back tap in each 2-second window is handled.
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MyCollectActivity.this.finish();
            }
        });
        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.nts_top);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);
        fragmentList = new ArrayList<>();
        fragment_0 = MeCollectFragment.newInstance("0");//{视频}
        fragment_1 = MeCollectFragment.newInstance("1");//{话题}
        // Fragments are added in the same order as title, so index 0 is the video page and index 1
        // the topic page.
        fragmentList.add(fragment_0);
        fragmentList.add(fragment_1);
        mAdpter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdpter);
        // The strip is bound to the pager starting at index 0, and setTabIndex(0, true) then
        // selects that same tab.
        mTopNavigationTabStrip.setViewPager(mViewPager, 0);
        mTopNavigationTabStrip.setTitles(title);
        mTopNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mTopNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        mTopNavigationTabStrip.setTabIndex(0, true);

    }

}
