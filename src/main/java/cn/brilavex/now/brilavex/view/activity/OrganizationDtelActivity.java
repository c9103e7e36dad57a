/*
 * Shows a profile screen built from Intent extras: an avatar, a name, a badge icon with a note,
 * and a background picked by userType, above four tabbed pages. initView reads the extras once,
 * fills the header views, then builds four OrgnazitionTypeFragment pages that share the same
 * userUuid and differ only in their two leading int arguments. The pages go into a
 * MainFragmentAdapter on a ViewPager, and the NavigationTabStrip is bound to that pager, titled
 * from title, and opened on the second tab.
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
import cn.brilavex.now.brilavex.view.fragment.OrgnazitionTypeFragment;

import com.bumptech.glide.Glide;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rxfamily.view.BaseActivity;
import rxfamily.view.BaseFragment;

public class OrganizationDtelActivity extends BaseActivity {

    private CircleImageView circleImageView;
    private ImageView imageView;
    private TextView name, rz, back;
    private NavigationTabStrip mTopNavigationTabStrip;
    private ViewPager mViewPager;
    private MainFragmentAdapter mAdpter;
    /**
     * Titles are matched to pages by index, so this order must follow the order fragments are
     * added to fragmentList, not the fragment_N numbering.
     */
    private String[] title = {"机构信息", "求助解答", "机构成员", "发表话题"};
    private ArrayList<BaseFragment> fragmentList;
    private OrgnazitionTypeFragment fragment_1, fragment_2, fragment_3, fragment_4;
    private String head, nameFrom, userUuid, comment;
    private int userType;
    private LinearLayout bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_organization_dtel);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.ognztioncolor);
        initView();

    }

    private void initView() {

        head = getIntent().getStringExtra("head");
        nameFrom = getIntent().getStringExtra("name");
        userUuid = getIntent().getStringExtra("userUuid");
        comment = getIntent().getStringExtra("comment");
        // userType is 0 when the extra is missing; 0 matches no case below, so the badge views
        // keep their inflated state and the background falls to tjybj.
        userType = getIntent().getIntExtra("userType", 0);
        bg = (LinearLayout) findViewById(R.id.bg);
        mTopNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);

        fragmentList = new ArrayList<>();
        fragment_1 = OrgnazitionTypeFragment.newInstance(0, 0, userUuid);
        fragment_3 = OrgnazitionTypeFragment.newInstance(1, 1, userUuid);
        fragment_4 = OrgnazitionTypeFragment.newInstance(2, 0, userUuid);
        fragment_2 = OrgnazitionTypeFragment.newInstance(1, 0, userUuid);


        circleImageView = (CircleImageView) findViewById(R.id.user_favicon);
        imageView = (ImageView) findViewById(R.id.jb);
        name = (TextView) findViewById(R.id.name_id);
        rz = (TextView) findViewById(R.id.question_author_from);
        back = (TextView) findViewById(R.id.back_id);
        // Only userType 97 gets the jg background; every other value gets tjybj.
        if (userType == 97) {
            bg.setBackgroundResource(R.mipmap.jg);
        } else {
            bg.setBackgroundResource(R.mipmap.tjybj);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrganizationDtelActivity.this.finish();
            }
        });

        // INVISIBLE keeps the icon's space while GONE removes the note from the layout; types 7
        // and 99 share the yellow icon, and any unlisted type leaves both views as inflated.
        if (userType == 2) {
            imageView.setVisibility(View.INVISIBLE);
            rz.setVisibility(View.GONE);
        } else if (userType == 6) {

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
        }
        // When head is null or fails to load, Glide shows head_icon instead.
        Glide.with(this)
                .load(head)
                .error(R.mipmap.head_icon)
                .crossFade()
                .into(circleImageView);
        name.setText(nameFrom);
        // Adding in the order 1, 3, 4, 2 gives pages with argument pairs (0,0), (1,1), (2,0),
        // (1,0), matched to the four titles in turn; the list must be complete before the adapter
        // is built from it.
        fragmentList.add(fragment_1);
        fragmentList.add(fragment_3);
        fragmentList.add(fragment_4);
        fragmentList.add(fragment_2);

        mAdpter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdpter);
        // The strip is bound to the pager before titles and tab index are set; index 1 opens the
        // second tab, and setTabIndex(1, true) below selects that same tab.
        mTopNavigationTabStrip.setViewPager(mViewPager, 1);
        mTopNavigationTabStrip.setTitles(title);

        mTopNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mTopNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        mTopNavigationTabStrip.setTabIndex(1, true);

    }


}
