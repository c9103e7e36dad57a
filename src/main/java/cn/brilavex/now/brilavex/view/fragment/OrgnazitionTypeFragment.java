/*
 * One tab of an organization's page, chosen by the type argument. Type 0 prints the organization's
 * details as text, type 1 lists topics and type 2 lists members; both lists page through
 * BaseQuickAdapter's load-more. load() sends page, type, bbsType, userUuid and the login id to
 * OrgnazitionInfoPresenter, which answers in setOrgnzitionInfo. Each answer is appended to
 * talkList or userList, and the whole list is handed to the adapter again. showLoading and
 * hideLoading switch between the spinner, the list and the empty image, and isMoreLoad keeps the
 * full-screen spinner away during a load-more.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.OrgnazitionTalkAdapter;
import cn.brilavex.now.brilavex.adapter.OrgnaztionUseAdapter;
import cn.brilavex.now.brilavex.base.OgnazitionInfoBase;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.OrgnazitionInfoPresenter;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxfamily.view.BaseFragment;

/**
 * 机构主页的一页：type 0 机构信息，1 话题 (bbsType 0 发表，1 求助解答)，2 机构成员；每页8条
 */
public class OrgnazitionTypeFragment extends BaseFragment implements OgnazitionInfoBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    private int type;
    private int bbsType;
    private String userUuid;
    private int page = 1;
    /**
     * Set just before a load-more request and cleared by the next showLoading, so only that one
     * call skips the full-screen spinner.
     */
    private boolean isMoreLoad = false;
    private UserDao userDao;
    private OrgnazitionInfoPresenter presenter;
    private RelativeLayout loadingLayout;
    private RelativeLayout ntalk_img;
    private RecyclerView mRView;
    private TextView vedio_num;
    private BaseQuickAdapter adapter;
    private List<OrgnizationInfoBean.BbsListBean> talkList = new ArrayList<>();
    private List<OrgnizationInfoBean.ListBean> userList = new ArrayList<>();

    /**
     * The arguments go in a Bundle so the system can rebuild the fragment with them; onCreate
     * reads them back.
     */
    public static OrgnazitionTypeFragment newInstance(int type, int bbsType, String userUuid) {
        OrgnazitionTypeFragment newFragment = new OrgnazitionTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("bbsType", bbsType);
        bundle.putString("userUuid", userUuid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ognztion_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            bbsType = args.getInt("bbsType");
            userUuid = args.getString("userUuid");
        }
        // getHoldingActivity is already set here because onAttach runs before onCreate. The DAO
        // and the presenter last for the whole fragment, across view rebuilds, and are released in
        // onDestroy.
        userDao = new UserDao(getHoldingActivity());
        presenter = new OrgnazitionInfoPresenter(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // 页面重建时从第一页重新加载
        talkList.clear();
        userList.clear();
        page = 1;
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        ntalk_img = (RelativeLayout) view.findViewById(R.id.ntalk_img);
        mRView = (RecyclerView) view.findViewById(R.id.video_list_rv);
        vedio_num = (TextView) view.findViewById(R.id.vedio_num);
        // The count line stays visible for type 0 because it carries the details text, and for
        // type 1 because it shows the topic count.
        vedio_num.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
        mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        // Type 0 gets no adapter, so for that type the list is never filled or shown.
        if (type == 1) {
            adapter = new OrgnazitionTalkAdapter(R.layout.question_item, talkList, getHoldingActivity());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View v, int position) {
                    // position indexes talkList, the same list the adapter displays; bbsId is
                    // passed on as a String.
                    OrgnizationInfoBean.BbsListBean item = talkList.get(position);
                    Intent intent = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    intent.putExtra("bbsId", item.bbsId + "");
                    intent.putExtra("title", item.bbsTitle);
                    intent.putExtra("img", item.headimgurl);
                    intent.putExtra("dec", item.homeDetails);
                    startActivity(intent);
                }
            });
        } else if (type == 2) {
            adapter = new OrgnaztionUseAdapter(userList);
        }
        if (adapter != null) {
            adapter.openLoadAnimation();
            // onLoadMoreRequested fires when the user scrolls to the end of this RecyclerView, as
            // long as the last answer called loadMoreComplete.
            adapter.setOnLoadMoreListener(this, mRView);
            mRView.setAdapter(adapter);
        }
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("bbsType", bbsType);
        params.put("userUuid", userUuid);
        // Without a stored login, the string "null" is sent in place of an id.
        presenter.setOrgnzitionInfo(params, userDao.exist() ? userDao.getId() : "null");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setOrgnzitionInfo(OrgnizationInfoBean bean) {
        // Type 0 fills the text and returns before the paging code, since it has no adapter to
        // call.
        if (type == 0) {
            UserInforBean.User user = bean.user;
            // Each missing field reads 暂无. The four address parts are joined with no separator
            // before the empty check.
            vedio_num.setText("机构名称：" + or(user.userOrganizname) + "\n负责人：" + or(user.userRealname)
                    + "\n联系电话：" + or(user.userMobile) + "\n地址：" + or(user.userProvince + user.userCity + user.userCounty + user.userAddress)
                    + "\n邮箱：" + or(user.userEmail) + "\n简介：" + or(user.userRemark));
            return;
        }
        int size;
        if (type == 1) {
            // bbsCount is the server's total, not the size of this page.
            vedio_num.setText("共" + bean.bbsCount + "个话题");
            talkList.addAll(bean.bbsList);
            size = bean.bbsList.size();
            // setNewData receives the same list that was just extended, so the adapter shows pages
            // 1 to n together.
            adapter.setNewData(talkList);
        } else {
            userList.addAll(bean.list);
            size = bean.list.size();
            adapter.setNewData(userList);
        }
        // 满8条可能还有下一页
        if (size == 8) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    private static String or(String s) {
        // TextUtils.isEmpty treats both null and "" as missing.
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }

    @Override
    public void setLayerInfo(LayersInfoBean bean) {

    }

    @Override
    public void showMsg(String content) {

    }

    /**
     * Called before a request. For a load-more it only consumes the flag, so the rows already
     * shown stay on screen.
     */
    @Override
    public void showLoading() {
        if (isMoreLoad) {
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        // Both lists are checked because only the one that matches the type is ever filled.
        boolean empty = talkList.isEmpty() && userList.isEmpty();
        // Type 0 never shows the list or the empty image; its content is the text line.
        mRView.setVisibility(type == 0 || empty ? View.GONE : View.VISIBLE);
        ntalk_img.setVisibility(type != 0 && empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // Any playing videos in the rows are released before more rows are added.
        JCVideoPlayer.releaseAllVideos();
        isMoreLoad = true;
        // page only grows here; initView resets it to 1 together with the lists.
        page++;
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Closed here rather than in onDestroyView because load() uses it for every page.
        userDao.close();
    }
}
