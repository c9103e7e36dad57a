/*
 * Fragment that shows the user's collected items in one RecyclerView, picking the data source from
 * its "video_type" argument. Type "0" reads collected videos through MyCollectionPresenter and
 * MyCollectionDao and delivers them to setList. Type "1" asks MeTalkPresenter for collected topics
 * one page at a time and delivers each page to setCollect, which feeds MeTalkAdapter's load-more
 * paging. Each onStart rebuilds the presenters and DAOs and restarts at page 1. The fields page,
 * isMoreLoad and isShow carry paging and empty-state progress between onLoadMoreRequested,
 * showLoading and setCollect.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MeTalkAdapter;
import cn.brilavex.now.brilavex.adapter.MyCollecAdapter;
import cn.brilavex.now.brilavex.base.MeTalkBase;
import cn.brilavex.now.brilavex.base.MyCollectionBase;
import cn.brilavex.now.brilavex.bean.MeTalk;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.MeTalkPresenter;
import cn.brilavex.now.brilavex.presenter.MyCollectionPresenter;
import cn.brilavex.now.brilavex.view.activity.LawyerInfoActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;
import cn.brilavex.now.brilavex.view.activity.VideoDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import rxfamily.view.BaseFragment;

/**
 * Serves as the view callback for both presenters and as the load-more listener for the topic
 * list; the refresh listener is a no-op because pull-to-refresh is turned off in initView.
 */
public class MeCollectFragment extends BaseFragment implements MeTalkBase.IView,MyCollectionBase.IView, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeLayout;
    private RelativeLayout loadingLayout;
    private RecyclerView mRView;
    private RelativeLayout emptyLayout;
    private TextView notxt_id;
    private ImageView ntalk_id;
    private MyCollecAdapter myCollecAdapter;
    /**
     * Replaced outright by the list that setList receives, not appended to.
     */
    private List<MyCollection> collectionList=new ArrayList<>();
    private MeTalkAdapter listAdapter;
    /**
     * Accumulates topic items across pages until initView or onStart clears it.
     */
    private List<MeTalk.ListBean> listData = new ArrayList<>();
    private MeTalkPresenter presenter;
    /**
     * One-based page number sent to loadCollect; onStart resets it to 1 and onLoadMoreRequested
     * increments it before each request.
     */
    private int page = 1;
    /**
     * Set by onLoadMoreRequested so that the next showLoading keeps the list visible instead of
     * swapping in the full-screen loading layout; showLoading then clears it.
     */
    private boolean isMoreLoad = false;
    private UserDao userDao;
    private String video_type;
    /**
     * Stays true until a page with items arrives after a reload, and decides whether an empty
     * result shows the placeholder.
     */
    private boolean isShow = true;
    private MyCollectionPresenter collectionPresenter;
    private MyCollectionDao myCollectionDao;


    /**
     * 初始化tag
     */

    public static MeCollectFragment newInstance(String video_type) {
        // The type travels in the arguments Bundle rather than a field, so onCreate can read it
        // back even when the system recreates the fragment.
        MeCollectFragment newFragment = new MeCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_type", video_type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments video_type stays null, and initView's parseInt would then throw.
            video_type = args.getString("video_type");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //设置是否可以下拉刷新
        mSwipeLayout.setEnabled(false);
        // Starts every view creation from an empty first page.
        listData.clear();
        page = 1;
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        mRView = (RecyclerView) view.findViewById(R.id.video_list_rv);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.ntalk_img);
        notxt_id= (TextView) view.findViewById(R.id.notxt_id);
        ntalk_id= (ImageView) view.findViewById(R.id.ntalk_id);
        //设置布局管理器

        mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);


        //设置adapter
        listAdapter = new MeTalkAdapter(listData, getHoldingActivity());
        listAdapter.openLoadAnimation();
        // Only the topic adapter pages; the collection adapter gets its full list in one setList
        // call.
        listAdapter.setOnLoadMoreListener(this, mRView);

        //收藏adapter
        myCollecAdapter=new MyCollecAdapter(R.layout.me_collect_item,collectionList);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric type; "0" shows
        // the collection adapter and every other number shows the topic adapter.
        if(Integer.parseInt(video_type) == 0){
            mRView.setAdapter(myCollecAdapter);
        }else{
            mRView.setAdapter(null);
            mRView.setAdapter(listAdapter);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // Clearing here, not just in initView, makes a return from a detail screen reload from
        // page 1 instead of appending duplicates.
        listData.clear();
        listAdapter.notifyDataSetChanged();
        isShow = true;
        page = 1;
        // A new presenter is made on every onStart; onDestroy detaches only the one held last.
        presenter = new MeTalkPresenter(this);
        //数据库获取视频数据
        myCollectionDao=new MyCollectionDao(getHoldingActivity());
        collectionPresenter=new MyCollectionPresenter(this,myCollectionDao);
        userDao=new UserDao(getHoldingActivity());
        // String comparison here differs from the numeric parse in initView: a type such as "2"
        // sets the topic adapter but loads nothing.
        if(video_type.equals("0")){
            collectionPresenter.getAllList();
        }else if (video_type.equals("1")){
            presenter.loadCollect(userDao.getId(),1);
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        // A load-more request keeps the list on screen; any other load hides the list behind the
        // loading layout.
        if(isMoreLoad){
            loadingLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        }else{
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
    public void setTalk(MeTalk talk) {

    }

    @Override
    public void setCollect(MeTalk talk) {
        // Items are appended before the size check, so the list holds every page fetched so far.
        listData.addAll(talk.list);
        if(talk.list.size() > 0){
            isShow = false;
            // A full page of 8 means more may follow, so loadMoreComplete re-arms paging; fewer
            // than 8 marks the last page. For example, pages of 8 and then 3 leave 11 items and
            // end paging. A page larger than 8 ends paging without the setNewData call.
            if(talk.list.size() == 8){
                listAdapter.setNewData(listData);
                listAdapter.loadMoreComplete();
            }else if(talk.list.size() < 8){
                listAdapter.setNewData(listData);
                listAdapter.loadMoreEnd();
            }else{
                listAdapter.loadMoreEnd();
            }
            emptyLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            // The click listeners are set again on every non-empty page, and each call replaces
            // the previous one.
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's data, which setNewData pointed at
                    // listData.
                    MeTalk.ListBean item = (MeTalk.ListBean) adapter.getItem(position);

                    Intent intent = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    intent.putExtra("bbsId",""+item.bbsId);
                    intent.putExtra("title", item.bbsTitle);
                    intent.putExtra("img", item.headimgurl);
                    intent.putExtra("dec", item.homeDetails);

                    startActivity(intent);
                }
            });
            listAdapter.notifyDataSetChanged();
            //点击用户头像跳转个人信息界面
            listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.user_favicon:
                            MeTalk.ListBean item = (MeTalk.ListBean) adapter.getItem(position);
                            // User type 97 opens OrganizationDtelActivity, 6 opens
                            // LawyerInfoActivity, and any other value opens UserInfoActivity; all
                            // three receive the same extras.
                            if (item.userType==97){
                                Intent intent = new Intent(getHoldingActivity(), OrganizationDtelActivity.class);
                                intent.putExtra("head",item.headimgurl);
                                intent.putExtra("name",item.name);
                                intent.putExtra("userType",item.userType);
                                intent.putExtra("userUuid",item.userUuid);
                                intent.putExtra("comment",item.comment);
                                startActivity(intent);
                            }else if (item.userType==6){
                                Intent intent = new Intent(getHoldingActivity(), LawyerInfoActivity.class);
                                intent.putExtra("head",item.headimgurl);
                                intent.putExtra("name",item.name);
                                intent.putExtra("userType",item.userType);
                                intent.putExtra("userUuid",item.userUuid);
                                intent.putExtra("comment",item.comment);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getHoldingActivity(), UserInfoActivity.class);
                                intent.putExtra("head",item.headimgurl);
                                intent.putExtra("name",item.name);
                                intent.putExtra("userType",item.userType);
                                intent.putExtra("userUuid",item.userUuid);
                                intent.putExtra("comment",item.comment);
                                startActivity(intent);
                            }

                            break;
                    }
                }
            });

        }else{
            // An empty later page ends paging. The empty placeholder is only shown while no page
            // has returned items since the last reload.
            listAdapter.loadMoreEnd();
            if(isShow){//首次进入收藏页面
                mRView.setVisibility(View.GONE);
                notxt_id.setText("暂无话题");
                ntalk_id.setImageResource(R.mipmap.ntalk);
                emptyLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops any playing video before more rows are added to the list.
        JCVideoPlayer.releaseAllVideos();
        isMoreLoad = true;
        page++;
        // The result comes back through setCollect, which sees that isShow is already false and
        // leaves the empty placeholder hidden.
        presenter.loadCollect(userDao.getId(),page);
    }

    @Override
    public void onRefresh() {

    }
    @Override
    public void onDestroy(){
        // The presenter may be null if the fragment is destroyed before onStart ever runs.
        if (presenter != null)
            presenter.detachView();
        if(userDao!=null){
            // Nulling the field after closing keeps a second onDestroy from closing the DAO again.
            userDao.close();
            userDao=null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause(){
        // Releasing videos here stops playback whenever the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }
    @Override
    public void setList(List<MyCollection> list) {
        collectionList=list;
        // An empty list swaps the RecyclerView for the "no video" placeholder; a non-empty list
        // hides the placeholder.
        if(list.size() > 0){
            emptyLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            myCollecAdapter.setNewData(list);//将收藏的数据放到adapter中
            myCollecAdapter.notifyDataSetChanged();
            myCollecAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item comes from myCollecAdapter, whose data setNewData set to the list
                    // passed in.
                    MyCollection item= myCollecAdapter.getItem(position);
                    Bundle bundle=new Bundle();
                    // The detail screen receives the uuid as "video_id" and the numeric id
                    // converted to a string as "id".
                    bundle.putString("video_id",item.realmGet$uuid());
                    bundle.putString("id",""+item.realmGet$id());
                    startActivity(VideoDetailActivity.class, bundle);
                }
            });

        }else{
            // This placeholder uses a different text and image from the empty state in setCollect.
            mRView.setVisibility(View.GONE);
            notxt_id.setText("暂无视频");
            ntalk_id.setImageResource(R.mipmap.novideo);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
