/*
 * Shows a person's profile page with no network call of its own. The header (background, name,
 * avatar, badge and its note) is filled straight from the launching intent's extras. Below it, a
 * ViewPager holds four LayersInfoTypeFragment pages, all for the same userUuid, with a
 * NavigationTabStrip as the tab bar. Each fragment loads its own content from its (type, bbsType)
 * pair and the uuid. The strip is bound to the pager before its titles, style and selected tab are
 * set.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MainFragmentAdapter;
import cn.brilavex.now.brilavex.utils.StatusBarUtils;
import cn.brilavex.now.brilavex.view.fragment.LayersInfoTypeFragment;

import com.bumptech.glide.Glide;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rxfamily.view.BaseActivity;
import rxfamily.view.BaseFragment;

/**
 * 律师主页：头部取自启动参数 head, name, userType, userUuid, comment；下面四个 LayersInfoTypeFragment
 */
public class LawyerInfoActivity extends BaseActivity {

    /**
     * Tab titles, in the same order as the fragments added below; the strip shows title i over
     * fragment i.
     */
    private String[] title = {"律师信息", "求助解答", "成功案例", "发表话题"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_info);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.usercolor);
        String userUuid = getIntent().getStringExtra("userUuid");
        int userType = getIntent().getIntExtra("userType", 0);

        // Only userType 97 gets the alternate background; every other value, including the default
        // 0 when the extra is absent, uses the standard one.
        findViewById(R.id.bg).setBackgroundResource(userType == 97 ? R.mipmap.jg : R.mipmap.tjybj);
        ((TextView) findViewById(R.id.name_id)).setText(getIntent().getStringExtra("name"));
        Glide.with(this).load(getIntent().getStringExtra("head")).error(R.mipmap.head_icon).crossFade()
                .into((CircleImageView) findViewById(R.id.user_favicon));
        // 认证标志和认证说明
        ImageView imageView = (ImageView) findViewById(R.id.jb);
        TextView rz = (TextView) findViewById(R.id.question_author_from);
        // Picks the badge image from userType; for example 99 gives the same image as 7, and any
        // value outside 6, 7, 97, 98 and 99 yields 0, which hides both the badge and the note
        // below.
        int badge = userType == 6 ? R.mipmap.layericon : userType == 7 || userType == 99 ? R.mipmap.yellow
                : userType == 98 ? R.mipmap.red : userType == 97 ? R.mipmap.blue : 0;
        if (badge == 0) {
            // INVISIBLE keeps the badge's space in the header, while the note is GONE and
            // collapses.
            imageView.setVisibility(View.INVISIBLE);
            rz.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(badge);
            // The note text is set only when a badge is shown; it comes from the comment extra.
            rz.setText(getIntent().getStringExtra("comment"));
        }
        findViewById(R.id.back_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // (type, bbsType)：(0,0) 资料，(1,1) 回答的话题，(0,1) 案例，(1,0) 发表的话题
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(LayersInfoTypeFragment.newInstance(0, 0, userUuid));
        fragmentList.add(LayersInfoTypeFragment.newInstance(1, 1, userUuid));
        fragmentList.add(LayersInfoTypeFragment.newInstance(0, 1, userUuid));
        fragmentList.add(LayersInfoTypeFragment.newInstance(1, 0, userUuid));
        ViewPager mViewPager = (ViewPager) findViewById(R.id.content_vp);
        mViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager(), fragmentList));
        NavigationTabStrip tabStrip = (NavigationTabStrip) findViewById(R.id.mediator_tab);
        // Binding with start index 1, and setTabIndex(1, true) below, both open the page on the
        // second tab rather than the first.
        tabStrip.setViewPager(mViewPager, 1);
        tabStrip.setTitles(title);
        tabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        tabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        tabStrip.setTabIndex(1, true);
    }
}
