/*
 * Shows a searchable four-column grid of mediators, fetched page by page through
 * MediatorPresenter, which calls back into setMediatorSearch, showLoading and hideLoading. Each
 * request comes from startup, from a change to the search box or from the adapter's load-more
 * trigger. It sends the box text, or the literal string "null" when the box is empty, together
 * with the current page number. A text change clears listData and restarts at page 1, while
 * load-more raises page and appends to the list. Tapping a grid item opens MediatorDetailActivity
 * with that item serialized under "info".
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MediatorAdapter;
import cn.brilavex.now.brilavex.base.MediatorBase;
import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.MediatorBean;
import cn.brilavex.now.brilavex.presenter.MediatorPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class MediatorActivity extends BaseActivity implements
        MediatorBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView back, sx, txt, cancle;
    private MediatorPresenter mediatorPresenter;
    private RecyclerView mRView;
    /**
     * Backing list shared with mediatorAdapter, which is built on it; it is emptied on each new
     * search and grown by each returned page.
     */
    private List<MediatorBean.ListBean> listData = new ArrayList<>();
    private MediatorAdapter mediatorAdapter;
    /**
     * 1-based page number sent with each request; it is reset to 1 for a new search and
     * incremented before each load-more request.
     */
    private int page = 1;
    private RelativeLayout loadingLayout;
    private EditText mediator_name_et;
    /**
     * Set by onLoadMoreRequested so that the next showLoading keeps the grid visible instead of
     * swapping it for the full-screen loading layout; showLoading clears it again.
     */
    private boolean isMoreLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediator);
        mediatorPresenter = new MediatorPresenter(this);
        initView();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        cancle = (TextView) findViewById(R.id.cancle_id);
        txt.setText("调解员");
        sx.setVisibility(View.GONE);
        listData.clear();
        page = 1;
        // throttleFirst handles only the first tap in each 2-second window.
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MediatorActivity.this.finish();
            }
        });
        mRView = (RecyclerView) super.findViewById(R.id.mediator_rv);
        mRView.setLayoutManager(new GridLayoutManager(this, 4));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        loadingLayout = (RelativeLayout) this.findViewById(R.id.loading_layout);
        mediator_name_et = (EditText) this.findViewById(R.id.mediator_name_et);
        mediator_name_et.clearFocus();
        RxView.clicks(cancle).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clearing the box fires onTextChanged below, which restarts the search at page 1
                // with "null".
                mediator_name_et.setText("");
            }
        });
        mediator_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A new query replaces the old results: the list is emptied and paging restarts,
                // so the grid is refreshed at once and refilled when the page-1 response arrives.
                listData.clear();
                page = 1;
                if (TextUtils.isEmpty(mediator_name_et.getText()
                        .toString())) {
                    // An empty box is sent as the literal string "null", not as an empty string.
                    mediatorPresenter.setMediatorSearch("null", page);
                } else {
                    mediatorPresenter.setMediatorSearch(mediator_name_et.getText()
                            .toString(), page);
                }
                mediatorAdapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mediatorAdapter = new MediatorAdapter(listData);
        mediatorAdapter.openLoadAnimation();
        // Load-more is bound to this RecyclerView, so reaching the end of the grid calls
        // onLoadMoreRequested.
        mediatorAdapter.setOnLoadMoreListener(this, mRView);
        mRView.setAdapter(mediatorAdapter);
        // Initial request for page 1, using whatever the box holds.
        if (TextUtils.isEmpty(mediator_name_et.getText()
                .toString())) {
            mediatorPresenter.setMediatorSearch("null", page);
        } else {
            mediatorPresenter.setMediatorSearch(mediator_name_et.getText()
                    .toString(), page);
        }

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setMediatorSearch(MediatorBean bean) {
        listData.addAll(bean.list);
        // An empty page adds nothing and ends load-more.
        if (bean.list.size() > 0) {

            // A page of exactly 20 items is taken to mean more may follow, so load-more stays
            // armed; fewer, e.g. 7, means the last page was reached. A page of more than 20 ends
            // load-more without calling setNewData.
            if (bean.list.size() == 20) {
                mediatorAdapter.setNewData(listData);
                mediatorAdapter.loadMoreComplete();
            } else if (bean.list.size() < 20) {
                mediatorAdapter.setNewData(listData);
                mediatorAdapter.loadMoreEnd();
            } else {
                mediatorAdapter.loadMoreEnd();
            }
            mediatorAdapter.notifyDataSetChanged();
            // The click listener is set again on every non-empty page; it reads the tapped item
            // from the adapter by position and passes it on as a Serializable extra.
            mediatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MediatorBean.ListBean item = (MediatorBean.ListBean) adapter
                            .getItem(position);
                    Intent intent = new Intent(MediatorActivity.this, MediatorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            mediatorAdapter.loadMoreEnd();
        }

    }

    @Override
    public void setLayerSearch(LayersSearchBean bean) {

    }

    @Override
    public void showLoading() {
        // During a load-more the grid must stay on screen, so the loading layout is hidden rather
        // than shown, and the flag is cleared so the next ordinary request shows it again.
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
        // The flag is set first so a showLoading for this request keeps the grid visible; the next
        // page is then requested with the same search text as before.
        isMoreLoad = true;
        page++;
        if (TextUtils.isEmpty(mediator_name_et.getText()
                .toString())) {
            mediatorPresenter.setMediatorSearch("null", page);
        } else {
            mediatorPresenter.setMediatorSearch(mediator_name_et.getText()
                    .toString(), page);
        }
    }
}
