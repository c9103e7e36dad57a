/*
 * Shows one tab of an info page in one of two modes chosen by the "type" argument: 1 is a paged
 * topic list and 0 is a read-only HTML profile or case text. newInstance stores the arguments,
 * onCreate reads them back, and initView builds the views and asks the presenter for page 1. The
 * presenter answers through setLayerInfo, which hands list pages to talkList or builds HTML for
 * the editor. onLoadMoreRequested raises the shared page counter and requests the next page. The
 * isMoreLoad flag tells showLoading whether a load is a paged one, so the list is not hidden
 * behind the full loading layout.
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
import cn.brilavex.now.brilavex.adapter.LayersTalkAdapter;
import cn.brilavex.now.brilavex.base.OgnazitionInfoBase;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.OrgnazitionInfoPresenter;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import rxfamily.view.BaseFragment;

public class LayersInfoTypeFragment extends BaseFragment implements OgnazitionInfoBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    private UserDao userDao;
    private TextView vedio_num;
    private int page = 1;
    private boolean isMoreLoad = false;
    private String userUuid;
    private int type;
    private int bbsType;
    private RecyclerView mRView;
    private LayersTalkAdapter layersTalkAdapter;
    private List<LayersInfoBean.BbsListBean> listData = new ArrayList<>();
    private RelativeLayout loadingLayout;
    private RelativeLayout ntalk_img;
    private OrgnazitionInfoPresenter orgnazitionInfoPresenter;
    private RichEditor et_txt;
    private TextView textView;
    private boolean isShow = true;

    /**
     * The bundle keys must match the ones onCreate reads. Because the values travel as arguments,
     * they are restored when the system recreates the fragment.
     */
    public static LayersInfoTypeFragment newInstance(int type, int bbsType, String userUuid) {
        LayersInfoTypeFragment newFragment = new LayersInfoTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bbsType", bbsType);
        bundle.putInt("type", type);
        bundle.putString("userUuid", userUuid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layer_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, type and bbsType keep their default of 0, so the fragment falls into
        // detail mode with the lawyer profile.
        if (args != null) {
            type = args.getInt("type");
            bbsType = args.getInt("bbsType");
            userUuid = args.getString("userUuid");
        }

    }

    @Override
    protected void initView(final View view, Bundle savedInstanceState) {
        et_txt = (RichEditor) view.findViewById(R.id.et_txt);
        et_txt.setEditorHeight(600);
        et_txt.setEditorFontSize(13);
        et_txt.setEditorFontColor(0xFF000000);
        // Turning input off makes the rich editor a display-only HTML view; the CSS is loaded from
        // the app's assets.
        et_txt.setInputEnabled(false);
        et_txt.setPadding(10, 10, 10, 10);
        et_txt.loadCSS("file:///android_asset/img.css");
        userDao = new UserDao(getHoldingActivity());
        orgnazitionInfoPresenter = new OrgnazitionInfoPresenter(this);
        // Clearing the list and resetting the page lets a rebuilt view start again at page 1
        // instead of adding new items to those of an earlier view.
        listData.clear();
        page = 1;
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        ntalk_img = (RelativeLayout) view.findViewById(R.id.ntalk_img);
        mRView = (RecyclerView) view.findViewById(R.id.video_list_rv);
        textView = (TextView) view.findViewById(R.id.dec_id);
        vedio_num = (TextView) view.findViewById(R.id.vedio_num);
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("type", type);
        params.put("bbsType", bbsType);
        // A logged-in user's id goes to the presenter; otherwise the literal text "null" is sent
        // in its place.
        if (userDao.exist()) {
            orgnazitionInfoPresenter.setLayerInfo(params, userDao.getId(), userUuid);
        } else {
            orgnazitionInfoPresenter.setLayerInfo(params, "null", userUuid);
        }

        // The list mode creates the adapter, attaches this fragment as its load-more listener and
        // shows the topic count.
        if (type == 1) {//话题
            et_txt.setVisibility(View.GONE);
            vedio_num.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.VISIBLE);
            layersTalkAdapter = new LayersTalkAdapter(R.layout.question_item, listData, getHoldingActivity());
            layersTalkAdapter.openLoadAnimation();
            layersTalkAdapter.setOnLoadMoreListener(this, mRView);
            mRView.setAdapter(layersTalkAdapter);
        } else if (type == 0) {//详情
            ntalk_img.setVisibility(View.GONE);
            et_txt.setVisibility(View.VISIBLE);
            vedio_num.setVisibility(View.GONE);
            mRView.setVisibility(View.GONE);
        }
    }


    /**
     * 话题
     */

    public void talkList(LayersInfoBean baseBean) {
        // Each page is appended to listData. A full page of 8 calls loadMoreComplete so the
        // adapter may ask for more. A shorter page ends paging. For example, pages of 8 and then 3
        // give 11 items and then loadMoreEnd. A page longer than 8 only ends paging and does not
        // reset the adapter data.
        vedio_num.setText("共" + baseBean.bbsCount + "个话题");
        listData.addAll(baseBean.getBbsList());
        if (baseBean.getBbsList().size() > 0) {
            // Once any page has had items, isShow stays false, so a later empty page never brings
            // back the empty-state image.
            isShow = false;
            if (baseBean.getBbsList().size() == 8) {
                layersTalkAdapter.setNewData(listData);
                layersTalkAdapter.loadMoreComplete();
            } else if (baseBean.getBbsList().size() < 8) {
                layersTalkAdapter.setNewData(listData);
                layersTalkAdapter.loadMoreEnd();//无更多数据

            } else {
                layersTalkAdapter.loadMoreEnd();//无更多数据
            }
            ntalk_img.setVisibility(View.GONE);
            // The layout manager and item click listener are installed again on every non-empty
            // page.
            mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
            layersTalkAdapter.notifyDataSetChanged();
            layersTalkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    LayersInfoBean.BbsListBean item = layersTalkAdapter.getItem(i);
                    // The numeric id is turned into a string by concatenating it with "", then
                    // passed with the title, avatar and details to QuestionDetailActivity.
                    String bbsId = "" + item.getBbsId();
                    Intent intent = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    intent.putExtra("bbsId", bbsId);
                    intent.putExtra("title", item.getBbsTitle());
                    intent.putExtra("img", item.getHeadimgurl());
                    intent.putExtra("dec", item.getHomeDetails());
                    startActivity(intent);
                }
            });
        } else {
            // An empty page stops paging; the empty-state image appears only if no earlier page
            // had items.
            layersTalkAdapter.loadMoreEnd();//无更多数据
            if (isShow) {
                ntalk_img.setVisibility(View.VISIBLE);
            }

        }

    }


    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setOrgnzitionInfo(OrgnizationInfoBean baseBean) {
    }

    @Override
    public void setLayerInfo(LayersInfoBean baseBean) {
        // Responses are routed by the mode fixed at creation. In detail mode, bbsType 0 builds a
        // profile and bbsType 1 shows the user's case text.
        if (type == 1) {
            talkList(baseBean);
        } else if (type == 0) {
            if (bbsType == 0) {//律师
                String sex;
                String workYear;
                String tell;
                String remark;
                String good;
                // A userSex of 1 gives the female label, and any other value gives the male label.
                if (baseBean.getUser().userSex == 1) {
                    sex = "女";
                } else {
                    sex = "男";
                }
                // Zero years shows the placeholder "暂无"; for example, 5 becomes "5年".
                if (baseBean.getUser().userYearswork == 0) {
                    workYear = "暂无";
                } else {
                    workYear = baseBean.getUser().userYearswork + "年";
                }
                if (TextUtils.isEmpty(baseBean.getUser().userMobile)) {
                    tell = "暂无";
                } else {
                    // The mobile number, specialty and firm name are passed through htmlEncode
                    // before they go into the HTML, but the remark is inserted as is, so any
                    // markup in it is rendered. String.valueOf turns a null firm name into the
                    // text "null".
                    tell = TextUtils.htmlEncode(baseBean.getUser().userMobile);
                }

                if (TextUtils.isEmpty(baseBean.getUser().getUserRemark())) {

                    remark = "暂无";
                } else {
                    remark = baseBean.getUser().getUserRemark();
                }

                if (TextUtils.isEmpty(baseBean.getUser().userGoodtype)) {

                    good = "暂无";
                } else {
                    good = TextUtils.htmlEncode(baseBean.getUser().userGoodtype);
                }

                et_txt.setHtml("<p>手机号码：" + tell + "</p><p>性别：" + sex + "</p><p>工作年限：" + workYear + "</p><p>律所："
                        + TextUtils.htmlEncode(String.valueOf(baseBean.getUser().userOrganizname)) + "</p>简介：" + remark + "<p>擅长类型：" + good + "</p>");
            } else if (bbsType == 1) {
                String userCase;
                if (TextUtils.isEmpty(baseBean.getUser().getUserCase())) {

                    userCase = "暂无";
                } else {
                    userCase = baseBean.getUser().getUserCase();
                }
                // The case text is handed to the editor as raw HTML.
                et_txt.setHtml(userCase);

            }

        }
    }

    @Override
    public void showLoading() {
        // A paged load keeps the list visible and only resets the flag, so the next non-paged load
        // shows the full loading layout again.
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
        // The flag has to be set before the request so that showLoading sees it. The page counter
        // is raised before the request and is not lowered if the request fails.
        isMoreLoad = true;
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        params.put("bbsType", bbsType);
        if (userDao.exist()) {
            orgnazitionInfoPresenter.setLayerInfo(params, userDao.getId(), userUuid);
        } else {
            orgnazitionInfoPresenter.setLayerInfo(params, "null", userUuid);
        }
        // Any playing video players are released each time another page is requested.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The DAO is closed and set to null so that a second onDestroy does not close it twice.
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
    }
}
