/*
 * Shows one section of a user's profile, chosen by the "type" argument: 1 lists the user's topics
 * with paging, and 0 shows the user's remark text. initView and onLoadMoreRequested both send the
 * same parameter map (page, type, bbsType, userUuid) to UserTypeInfoInfoPresenter.setUserInfo.
 * They pass the stored user's id, or the string "null", as its second argument. The response
 * returns to setUserInfo, which hands it to talkList for type 1 or writes the remark into
 * vedio_num for type 0. The topic adapter is built only for type 1, so talkList and paging rely on
 * that type.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.UserTypeInfoTalkAdapter;
import cn.brilavex.now.brilavex.base.UserTypesInfoBase;
import cn.brilavex.now.brilavex.bean.UserTypeInfos;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.LiveVideoPresenter;
import cn.brilavex.now.brilavex.presenter.UserTypeInfoInfoPresenter;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxfamily.view.BaseFragment;

/**
 * 用户信息 1话题列表 0简介
 */

public class UserInfoTypeFragment extends BaseFragment implements UserTypesInfoBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 1 selects the topic list and 0 the remark. Any other value still sends the request, but it
     * sets up neither view, and setUserInfo ignores the response.
     */
    private int type;
    private RelativeLayout loadingLayout;
    private RelativeLayout ntalk_img;
    private RecyclerView mRView;
    private LiveVideoPresenter presenter;
    /**
     * Number of the last requested page; initView always asks for page 1.
     */
    private int page = 1;
    private UserBeanDao userBeanDao;
    /**
     * Set by onLoadMoreRequested and cleared by the next showLoading, so only that one load keeps
     * the list visible.
     */
    private boolean isMoreLoad = false;
    private TextView tv_text_null;
    private UserTypeInfoInfoPresenter userTypeInfoInfoPresenter;
    private UserDao userDao;
    private UserTypeInfoTalkAdapter userTypeInfoTalkAdapter;
    private List<UserTypeInfos.BbsListBean> listData = new ArrayList<>();
    private int bbsType;

    private TextView textView;
    private TextView vedio_num;

    private String userUuid;

    private boolean is_login;

    public static UserInfoTypeFragment newInstance(int type, int bbsType, String userUuid) {
        UserInfoTypeFragment newFragment = new UserInfoTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bbsType", bbsType);
        bundle.putInt("type", type);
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
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {

        // The DAO and presenter are created before the request below, which needs both. The list
        // and page are reset so that a repeated initView starts from page 1 with no old topics.
        userDao = new UserDao(getHoldingActivity());
        userTypeInfoInfoPresenter = new UserTypeInfoInfoPresenter(this);
        listData.clear();
        page = 1;
        tv_text_null = contentView.findViewById(R.id.tv_text_null);
        loadingLayout = contentView.findViewById(R.id.loading_layout);
        ntalk_img = contentView.findViewById(R.id.ntalk_img);
        mRView = contentView.findViewById(R.id.video_list_rv);
        textView = contentView.findViewById(R.id.dec_id);
        vedio_num = contentView.findViewById(R.id.vedio_num);
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        // The page is sent as a literal 1, matching the reset above; later pages come only from
        // onLoadMoreRequested.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("type", type);
        params.put("bbsType", bbsType);
        params.put("userUuid", userUuid);//用户ID
        Log.e("--main--", page + "page" + type + "????" + bbsType + "????" + userUuid + "?????????");
        // Without a stored user, the literal string "null" is sent as the jwt, not a null
        // reference.
        if (userDao.exist()) {
            userTypeInfoInfoPresenter.setUserInfo(params, userDao.getId());
        } else {
            userTypeInfoInfoPresenter.setUserInfo(params, "null");
        }
        if (type == 1) {
            vedio_num.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.VISIBLE);
            // Only type 1 builds the adapter and attaches load-more. No layout manager is set
            // here; talkList sets one on the first non-empty page.
            userTypeInfoTalkAdapter = new UserTypeInfoTalkAdapter(R.layout.question_item, listData, getHoldingActivity());
            userTypeInfoTalkAdapter.openLoadAnimation();
            userTypeInfoTalkAdapter.setOnLoadMoreListener(this, mRView);
            mRView.setAdapter(userTypeInfoTalkAdapter);
        } else if (type == 0) {
            // For type 0 the list and the empty-topic image are hidden, and vedio_num alone
            // carries the remark that setUserInfo writes.
            vedio_num.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.GONE);
            ntalk_img.setVisibility(View.GONE);

        }
    }

    // 我的话题话题列表
    private boolean isShow = true;

    /**
     * Needs type 1, because only then does userTypeInfoTalkAdapter exist. The total from bbsCount
     * is rewritten on every page. isShow starts true and turns false at the first non-empty page,
     * so the empty-topic image appears only when no page has had items. An empty first page shows
     * it, but page 2 coming back empty after 8 items on page 1 leaves it hidden.
     */
    public void talkList(UserTypeInfos baseBean) {
        vedio_num.setText("共" + baseBean.bbsCount + "个话题");
        listData.addAll(baseBean.bbsList);
        if (baseBean.bbsList.size() > 0) {
            isShow = false;
            // Same 8-per-page rule as the video list. Exactly 8 allows another request, and fewer
            // ends loading. More than 8 also ends loading, without passing listData to setNewData.
            if (baseBean.bbsList.size() == 8) {
                userTypeInfoTalkAdapter.setNewData(listData);
                userTypeInfoTalkAdapter.loadMoreComplete();
            } else if (baseBean.bbsList.size() < 8) {
                userTypeInfoTalkAdapter.setNewData(listData);
                userTypeInfoTalkAdapter.loadMoreEnd();
            } else {
                userTypeInfoTalkAdapter.loadMoreEnd();
            }
            ntalk_img.setVisibility(View.GONE);
            // Every non-empty page installs a new LinearLayoutManager in place of the previous
            // one.
            mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
            userTypeInfoTalkAdapter.notifyDataSetChanged();
            userTypeInfoTalkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳问答详情  传递 话题id、标题、图片和内容
                    UserTypeInfos.BbsListBean talkListBean = userTypeInfoTalkAdapter.getItem(position);
                    // The topic id is turned into a string; the title, image and body text go
                    // along as extras for QuestionDetailActivity.
                    String id = talkListBean.bbsId + "";
                    Intent intent = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    intent.putExtra("bbsId", id);
                    intent.putExtra("title", talkListBean.bbsTitle);
                    intent.putExtra("img", talkListBean.headimgurl);
                    intent.putExtra("dec", talkListBean.homeDetails);
                    startActivity(intent);
                }
            });
        } else {
            userTypeInfoTalkAdapter.loadMoreEnd();
            if (isShow)
                ntalk_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMsg(String msg) {


    }

    @Override
    public void setUserInfo(UserTypeInfos baseBean) {
        if (type == 1) {// 话题列表
            talkList(baseBean);
        } else if (type == 0) {// 简介
            // TextUtils.isEmpty treats null and "" alike, so both show the 暂无简介 placeholder
            // instead of a remark.
            if (TextUtils.isEmpty(baseBean.getUser().getUserRemark())) {
                vedio_num.setText("暂无简介");
            } else {
                vedio_num.setText(baseBean.getUser().getUserRemark());
            }

        }
    }


    @Override
    public void showLoading() {
        // A load-more request keeps the list shown and resets the flag here; any other request
        // shows the full loading layout.
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag is set and page raised before the request, so the first load-more asks for page
        // 2. It uses the same id-or-"null" choice as initView.
        isMoreLoad = true;
        page += 1;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("bbsType", bbsType);
        params.put("userUuid", userUuid);//用户ID
        if (userDao.exist()) {
            userTypeInfoInfoPresenter.setUserInfo(params, userDao.getId());
        } else {
            userTypeInfoInfoPresenter.setUserInfo(params, "null");
        }
        // Video players from the JCVideoPlayer library are released once the next page has been
        // requested.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The DAO is closed after the superclass teardown and set to null, so a second onDestroy
        // skips it; the presenter is detached afterwards.
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        if (userTypeInfoInfoPresenter != null) {
            userTypeInfoInfoPresenter.detachView();
        }
    }
}
