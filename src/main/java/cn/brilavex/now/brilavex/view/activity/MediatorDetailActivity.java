/*
 * Shows the profile of one mediator, passed in as a serialized MediatorBean.ListBean under the
 * "info" extra that MediatorActivity sets on item click. onCreate reads that bean before initView,
 * because initView uses its fields for the header (avatar via Glide, real name, badge and comment)
 * and for the four MediatorTypeFragment pages. The pages are added in the same order as the title
 * array, and the tab strip opens on index 1.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.bean.MediatorBean;
import cn.brilavex.now.brilavex.utils.StatusBarUtils;
import cn.brilavex.now.brilavex.view.fragment.MediatorTypeFragment;

import com.bumptech.glide.Glide;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rxfamily.view.BaseActivity;
import rxfamily.view.BaseFragment;

public class MediatorDetailActivity extends BaseActivity {
    private TextView back, name, age, sex;
    private NavigationTabStrip mTopNavigationTabStrip;
    private ArrayList<BaseFragment> fragmentList;
    private MainFragmentAdapter mAdpter;
    private ViewPager mViewPager;
    /**
     * Tab titles; their order must match the order in which fragments are added to fragmentList
     * below.
     */
    private String[] title = {"个人信息", "求助解答", "调解视频", "发表话题"};
    private MediatorTypeFragment infoFragment, postedFragment, videoFragment, answeredFragment;
    private MediatorBean.ListBean listBean;
    private CircleImageView circleImageView;
    private int userType;
    private ImageView imageView;
    private String comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediator_detail);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.usercolor);
        // getExtras() is used directly, so the activity expects to be started with the "info"
        // bundle set.
        listBean = (MediatorBean.ListBean) this.getIntent().getExtras()
                .getSerializable("info");
        initView();
    }

    private void initView() {
        userType = listBean.userType;
        comment = listBean.userComment;
        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);
        fragmentList = new ArrayList<>();
        // Each fragment gets the mediator's uuid and remark plus two integer arguments whose
        // combination selects the page's content; postedFragment and answeredFragment share the
        // second value 1 and differ only in the last.
        infoFragment = MediatorTypeFragment.newInstance(listBean.userUuid, 3, listBean.userRemark, 0);//{个人信息}
        postedFragment = MediatorTypeFragment
                .newInstance(listBean.userUuid, 1, listBean.userRemark, 1);//{发表话题}
        videoFragment = MediatorTypeFragment
                .newInstance(listBean.userUuid, 0, listBean.userRemark, 0);//{调解视频}
        answeredFragment = MediatorTypeFragment
                .newInstance(listBean.userUuid, 1, listBean.userRemark, 0);//{求助解答}
        circleImageView = (CircleImageView) findViewById(R.id.user_favicon);
        imageView = (ImageView) this.findViewById(R.id.jb);
        name = (TextView) findViewById(R.id.name_id);
        age = (TextView) findViewById(R.id.age_id);
        sex = (TextView) findViewById(R.id.sex_id);
        back = (TextView) this.findViewById(R.id.back_id);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediatorDetailActivity.this.finish();
            }
        });
        Log.e("--main--", listBean.userType + "mt1");
        // userType picks the badge. 2 hides the badge (INVISIBLE keeps its space) and the comment
        // line. 6, 7 and 99 show the yellow badge, 98 the red one and 97 the blue one, each with
        // userComment in the sex TextView. Any other value leaves both views as the layout defines
        // them.
        if (userType == 2) {
            imageView.setVisibility(View.INVISIBLE);
            sex.setVisibility(View.GONE);
        } else if (userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            sex.setVisibility(View.VISIBLE);
            sex.setText(comment);
        } else if (userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            sex.setVisibility(View.VISIBLE);
            sex.setText(comment);
        } else if (userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            sex.setVisibility(View.VISIBLE);
            sex.setText(comment);
        } else if (userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            sex.setVisibility(View.VISIBLE);
            sex.setText(comment);
        } else if (userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
            sex.setVisibility(View.VISIBLE);
            sex.setText(comment);
        }
        // If the avatar URL fails to load, the head_icon drawable is shown instead.
        Glide.with(this).load(listBean.userHeadimgurl)
                .error(R.mipmap.head_icon).crossFade().into(circleImageView);
        name.setText(listBean.userRealname);
        // This order makes pages 0 to 3 info, answered, video and posted, matching title.
        fragmentList.add(infoFragment);
        fragmentList.add(answeredFragment);
        fragmentList.add(videoFragment);
        fragmentList.add(postedFragment);
        mAdpter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdpter);
        // Both the binding and setTabIndex use index 1, so the screen opens on the second page,
        // answeredFragment (title[1]), rather than on personal info.
        mTopNavigationTabStrip.setViewPager(mViewPager, 1);
        mTopNavigationTabStrip.setTitles(title);
        mTopNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mTopNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        mTopNavigationTabStrip.setTabIndex(1, true);
    }
}
