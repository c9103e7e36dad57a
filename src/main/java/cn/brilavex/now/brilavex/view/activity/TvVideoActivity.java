/*
 * Shows five TvVideoFragment pages in a ViewPager, with a NavigationTabStrip on top that switches
 * between them. Each fragment is built from a string argument, and the tab titles pair with the
 * fragments by their position in fragmentList. The back view closes the screen and the action view
 * opens VideoFilterActivity, both with clicks throttled to one per two seconds.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.view.fragment.TvVideoFragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseFragment;

public class TvVideoActivity extends BrilaVexBaseActivity {

    private NavigationTabStrip mTopNavigationTabStrip;
    private ViewPager mViewPager;
    private MainFragmentAdapter mAdpter;
    private ArrayList<BaseFragment> fragmentList;
    /**
     * Five titles, one per fragment: the title at index i names the fragment at fragmentList index
     * i.
     */
    private String title[] = {"全部", "婆媳", "夫妻", "赡养", "其他"};
    private TextView back, sx;
    private TvVideoFragment fragment_0;
    private TvVideoFragment fragment_1;
    private TvVideoFragment fragment_2;
    private TvVideoFragment fragment_3;
    private TvVideoFragment fragment_4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_video);
        initView();
    }
    private void initView() {
        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.nts_top);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);

        fragmentList = new ArrayList<>();
        RxView.clicks(back)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();

                    }
                });
        RxView.clicks(sx)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(VideoFilterActivity.class);

                    }
                });
        // Tab position comes from the order of the add calls below, not from the argument.
        // Positions 0 to 4 get an empty string, then "1", "3", "2" and "4".
        fragment_0 = TvVideoFragment.newInstance("");
        fragment_1 = TvVideoFragment.newInstance("1");
        fragment_2 = TvVideoFragment.newInstance("3");
        fragment_3 = TvVideoFragment.newInstance("2");
        fragment_4 = TvVideoFragment.newInstance("4");
        fragmentList.add(fragment_0);
        fragmentList.add(fragment_1);
        fragmentList.add(fragment_2);
        fragmentList.add(fragment_3);
        fragmentList.add(fragment_4);
        // The adapter receives fragmentList, so the order of fragmentList is the pager's page
        // order.
        mAdpter = new MainFragmentAdapter(getSupportFragmentManager(),fragmentList);

        mViewPager.setAdapter(mAdpter);
        // The strip is bound to the pager before the titles are set. The 5 titles match the 5
        // pages, and setTabIndex selects the first tab.
        mTopNavigationTabStrip.setViewPager(mViewPager, 0);
        mTopNavigationTabStrip.setTitles(title);
        mTopNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mTopNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        mTopNavigationTabStrip.setTabIndex(0, true);

    }
}
