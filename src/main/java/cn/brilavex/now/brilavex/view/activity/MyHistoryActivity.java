/*
 * Shows the signed-in user's watch history as a paged list and lets the user clear it all. The
 * presenter fetches each page and reports back through the IView callbacks: showLoading,
 * setMyHistoryListData and hideLoading, and delList after a clear-all. onStart resets paging and
 * asks for page 1. The adapter's load-more callback asks for later pages and sets isMoreLoad, so
 * showLoading leaves the list on screen instead of the full-screen spinner. The fields page,
 * isMoreLoad and isShow are shared across these callbacks and decide which of the list, spinner
 * and empty state is visible.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MyHistoryListAdapter;
import cn.brilavex.now.brilavex.base.MyHistoryBase;
import cn.brilavex.now.brilavex.bean.MyHistoryListBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.MyHistoryPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class MyHistoryActivity extends BaseActivity implements MyHistoryBase
        .IView,BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView rv_my_history;
    private TextView back,sx,txt,notxt_id;
    private RelativeLayout loadingLayout,emptyLayout;
    private ImageView ntalk_id;

    private MyHistoryListAdapter myHistoryListAdapter;
    /**
     * This same list object is handed to the adapter, so addAll here changes the adapter's data
     * before setNewData is called with it again.
     */
    private List<MyHistoryListBean.VideolistBean> listData = new ArrayList<>();
    private MyHistoryPresenter presenter;
    private UserDao userDao;
    /**
     * One-based page counter; intiView and onStart set it back to 1, and only onLoadMoreRequested
     * increments it.
     */
    private int page = 1;
    /**
     * Set only by onLoadMoreRequested and cleared by the next showLoading, so only the first
     * loading call after a load-more request is affected.
     */
    private boolean isMoreLoad = false;
    private UserBeanDao userBeanDao;
    /**
     * True until a non-empty page arrives; while false, an empty page does not replace already
     * loaded rows with the empty state.
     */
    private boolean isShow = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);
        userDao = new UserDao(this);
        userBeanDao = new UserBeanDao(this);
        intiView();

    }

    private void intiView() {
        listData.clear();
        page = 1;
        back = (TextView) findViewById(R.id.back_id);
        notxt_id = (TextView) findViewById(R.id.notxt_id);
        ntalk_id = (ImageView) findViewById(R.id.ntalk_id);

        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        // The clear-history action stays hidden until a non-empty page arrives, and is hidden
        // again once the user confirms a clear-all.
        sx.setVisibility(View.GONE);
        txt.setText("观看历史");
        // throttleFirst keeps only the first tap in each 2-second window, so a quick double tap
        // opens a single dialog.
        RxView.clicks(sx).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showDialog();
            }
        });
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.ntalk_img);
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        rv_my_history = (RecyclerView) findViewById(R.id.rv_my_history);
        rv_my_history.setLayoutManager(new LinearLayoutManager(this));
        rv_my_history.setHasFixedSize(true);
        rv_my_history.setNestedScrollingEnabled(false);
        myHistoryListAdapter = new MyHistoryListAdapter(listData);
        myHistoryListAdapter.openLoadAnimation();
        // Registers this activity as the load-more listener, so onLoadMoreRequested runs when the
        // list is scrolled to its end and stops after loadMoreEnd.
        myHistoryListAdapter.setOnLoadMoreListener(this, rv_my_history);
        rv_my_history.setAdapter(myHistoryListAdapter);
    }
    public void showDialog(){
        final BaseAnimatorSet mBasIn = new BounceTopEnter();
        final BaseAnimatorSet mBasOut = new SlideBottomExit();
        final MaterialDialog dialog = new MaterialDialog(MyHistoryActivity.this);
        dialog.titleTextSize(16);
        dialog.content("确定清空观看历史记录吗？")
                .btnText("取消","确定")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        // The dialog cannot be dismissed with the back key; the user has to tap one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // The user uuid comes from userBeanDao, not userDao, and the presenter
                        // reports the server's answer through delList.
                        presenter.delAll(userBeanDao.get().realmGet$userUuid());
                        // The list is hidden right away, before delList reports the result.
                        sx.setVisibility(View.GONE);
                        rv_my_history.setVisibility(View.GONE);

                    }
                }
        );

    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again. Each run rebuilds the list
        // from page 1 with a new presenter, after detaching the previous one.
        listData.clear();
        page = 1;
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = new MyHistoryPresenter(this);
        presenter.getMyHistoryListById(userDao.getId(),1);

    }

    @Override
    public void setMyHistoryListData(List<MyHistoryListBean.VideolistBean> list) {
        // The page is appended before its size is checked, so an empty page leaves listData
        // unchanged.
        listData.addAll(list);
        if(list.size()>0){
            isShow = false;
            sx.setVisibility(View.VISIBLE);
            // a full page holds 8 items; fewer means the list has ended
            if(list.size()==8){
                // A full page keeps load-more enabled. For example, page 1 with 8 items allows a
                // scroll to request page 2; page 2 with 5 items reaches loadMoreEnd and no further
                // requests are made.
                myHistoryListAdapter.setNewData(listData);
                myHistoryListAdapter.loadMoreComplete();
            }else if(list.size()<8){
                myHistoryListAdapter.setNewData(listData);
                myHistoryListAdapter.loadMoreEnd();
            }else {

                myHistoryListAdapter.loadMoreEnd();
            }
            emptyLayout.setVisibility(View.GONE);
            rv_my_history.setVisibility(View.VISIBLE);
            // Each non-empty page sets the click listener again, replacing the previous one.
            myHistoryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MyHistoryListBean.VideolistBean item = myHistoryListAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the video uuid under "video_id" and the numeric
                    // id, converted to a string, under "id".
                    bundle.putString("video_id", item.uuid);
                    bundle.putString("id", item.id+"");
                    startActivity(VideoDetailActivity.class, bundle);
                }
            });
            myHistoryListAdapter.notifyDataSetChanged();
        }else if(isShow){
            rv_my_history.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            notxt_id.setText("暂无视频");
            ntalk_id.setImageResource(R.mipmap.novideo);
        }
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void delList(String result) {
        // Result "0" only shows a toast, and "1" clears the list. Any other value changes nothing.
        if(result.equals("0")){
            Toasty.success(this, "没有历史记录", Toast.LENGTH_SHORT, true).show();
        }else if(result.equals("1")){
            listData.clear();
            isShow = true;
            // Calling setMyHistoryListData with the now-empty list while isShow is true takes the
            // empty-state branch.
            setMyHistoryListData(listData);
            myHistoryListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // On a load-more request the spinner stays hidden and the list stays visible. On any other
        // load the list is replaced by the spinner.
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            rv_my_history.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            rv_my_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        rv_my_history.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Closes the database helper and detaches the presenter so that late callbacks no longer
        // reach this activity.
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        isMoreLoad = true;
        page++;
        presenter.getMyHistoryListById(userDao.getId(), page);
    }
}
