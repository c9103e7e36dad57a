/*
 * Shows a user's profile screen built entirely from the launching intent's extras. onCreate sets
 * the layout and status bar colour, then initView does the rest. initView reads the avatar, name,
 * comment, uuid and userType extras and binds the views. It picks the background and badge from
 * userType, and wires a three-page ViewPager of UserInfoTypeFragment instances, all keyed by the
 * same userUuid, to the top tab strip.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.utils.StatusBarUtils;
import cn.brilavex.now.brilavex.view.fragment.UserInfoTypeFragment;

import com.bumptech.glide.Glide;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rxfamily.view.BaseActivity;
import rxfamily.view.BaseFragment;

/**
 * 个人中心
 */
public class UserInfoActivity extends BaseActivity {

    private ViewPager mViewPager;

    private NavigationTabStrip mTopNavigationTabStrip;//tablayout
    /**
     * Titles are applied to the tab strip in the same order the fragments are added to
     * fragmentList, so title i labels fragment i.
     */
    private String[] title = {"个人简介", "发表话题", "回复话题"};
    private MainFragmentAdapter mAdpter;//管理ViewPager
    private ArrayList<BaseFragment> fragmentList;//ViewPager填充屏幕
    private UserInfoTypeFragment fragment_1, fragment_2, fragment_3;
    private CircleImageView circleImageView;
    private TextView name;
    private String nameFrom;
    private String head;
    private ImageView imageView;
    private String comment;
    private String userUuid;
    private int userType;
    private LinearLayout bg;
    private TextView back; //返回
    private TextView rz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.usercolor);//状态栏颜色
        initView();
    }

    private void initView() {

        head = getIntent().getStringExtra("head");//头像
        nameFrom = getIntent().getStringExtra("name");//名字
        comment = getIntent().getStringExtra("comment");//简介
        userUuid = getIntent().getStringExtra("userUuid");//用户uuid
        // A missing userType reads as 0, which gets the tjybj background and falls to the final
        // else below, hiding the badge and note.
        userType = getIntent().getIntExtra("userType", 0);//usertype

        bg = (LinearLayout) findViewById(R.id.bg);

        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);

        fragmentList = new ArrayList<BaseFragment>();
        // The three pages differ only in their first two arguments, (0,0), (1,0) and (1,1), and
        // all receive the same userUuid.
        fragment_1 = UserInfoTypeFragment.newInstance(0, 0, userUuid);
        fragment_2 = UserInfoTypeFragment.newInstance(1, 0, userUuid);
        fragment_3 = UserInfoTypeFragment.newInstance(1, 1, userUuid);

        circleImageView = (CircleImageView) findViewById(R.id.user_favicon);
        imageView = (ImageView) findViewById(R.id.jb);

        name = (TextView) findViewById(R.id.name_id);
        back = (TextView) findViewById(R.id.back_id);
        rz = (TextView) findViewById(R.id.question_author_from);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only userType 97 gets the jg background; every other value, including the default 0,
        // gets tjybj.
        if (userType == 97) {
            bg.setBackgroundResource(R.mipmap.jg);
        } else {
            bg.setBackgroundResource(R.mipmap.tjybj);
        }

        // 按用户类型显示认证图标和认证说明
        if (userType == 2) {
            // INVISIBLE hides the badge but keeps its space in the layout, while GONE on the note
            // also removes its space.
            imageView.setVisibility(View.INVISIBLE);
            rz.setVisibility(View.GONE);
        } else if (userType == 6) {
            // Types 6, 7, 99, 98 and 97 all show the badge and put the comment extra in the note;
            // only the icon differs, and 7 and 99 share the yellow one.
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.layericon);
            rz.setVisibility(View.VISIBLE);
            rz.setText(comment);

        } else if (userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            rz.setVisibility(View.VISIBLE);
            rz.setText(comment);
        } else if (userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            rz.setVisibility(View.VISIBLE);
            rz.setText(comment);
        } else if (userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            rz.setVisibility(View.VISIBLE);
            rz.setText(comment);
        } else if (userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
            rz.setVisibility(View.VISIBLE);
            rz.setText(comment);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            rz.setVisibility(View.GONE);
        }
        // Loads the head extra into the round avatar with a cross-fade; if the load fails,
        // head_icon is shown instead.
        Glide.with(this).load(head).error(R.mipmap.head_icon).crossFade().into(circleImageView);
        name.setText(nameFrom);
        fragmentList.add(fragment_1);
        fragmentList.add(fragment_2);
        fragmentList.add(fragment_3);

        // The adapter is built only after all three fragments are in fragmentList, so the pager
        // sees every page when it is attached.
        mAdpter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdpter);

        // Both this call and setTabIndex(1, true) select index 1, so the screen opens on the
        // second tab, 发表话题, not on the profile summary.
        mTopNavigationTabStrip.setViewPager(mViewPager, 1);
        mTopNavigationTabStrip.setTitles(title);
        mTopNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mTopNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        mTopNavigationTabStrip.setTabIndex(1, true);
    }
}
