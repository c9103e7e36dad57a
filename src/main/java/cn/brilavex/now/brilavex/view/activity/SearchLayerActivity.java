/*
 * Searches lawyers by name and shows them in a four-column paged grid; tapping one opens
 * LawyerInfoActivity with that lawyer's details. Each request goes through
 * MediatorPresenter.setLayerSearch with the field text and the page number, and an empty field
 * sends the literal string "null". The presenter answers through setLayerSearch, showLoading and
 * hideLoading, while showMsg and setMediatorSearch do nothing here. The text watcher, the
 * load-more listener and the result callback share page, listData and isMoreLoad. A text change
 * resets to page 1 and clears the list, load-more raises the page, and each answer is appended.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.LayerSearchAdapter;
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

public class SearchLayerActivity extends BaseActivity implements MediatorBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRView;
    private RelativeLayout loadingLayout;
    private EditText mediator_name_et;
    private MediatorPresenter mediatorPresenter;
    private LayerSearchAdapter layerSearchAdapter;

    /**
     * Backing list of the adapter. Results are appended here, and each text change empties it.
     */
    private List<LayersSearchBean.ListBean> listData = new ArrayList<>();
    /**
     * Page of the latest request. initView and every text change reset it to 1, and only load-more
     * raises it.
     */
    private int page = 1;
    /**
     * Set by onLoadMoreRequested and cleared by showLoading, so only a load-more keeps the grid on
     * screen while loading.
     */
    private boolean isMoreLoad = false;
    private TextView back, sx, txt, cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layer);
        // Keeps the soft keyboard hidden when the screen opens, together with the clearFocus call
        // on the field below.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mediatorPresenter = new MediatorPresenter(this);
        initView();

    }

    private void initView() {
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        cancle = (TextView) findViewById(R.id.cancle_id);
        txt.setText("律师");
        // The header action view is not used on this screen.
        sx.setVisibility(View.GONE);


        // Reset here as well, so the first request at the end of initView always asks for page 1.
        listData.clear();
        page = 1;
        RxView.clicks(back)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();

                    }
                });

        mRView = findViewById(R.id.mediator_rv);
        // Four columns, so a full page of 20 results fills five rows.
        mRView.setLayoutManager(new GridLayoutManager(this, 4));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        loadingLayout = findViewById(R.id.loading_layout);

        mediator_name_et = findViewById(R.id.mediator_name_et);
        mediator_name_et.clearFocus();

        // Clearing the field fires onTextChanged, which starts a fresh search with the literal
        // "null" text.
        RxView.clicks(cancle)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        mediator_name_et.setText("");

                    }
                });

        // Registered before layerSearchAdapter is created. The callback calls notifyDataSetChanged on
        // it, so no text change may happen until the adapter is assigned below.
        mediator_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // answers still out for the earlier text or page are dropped
                mediatorPresenter.detachView();
                listData.clear();
                page = 1;
                // An empty field sends the literal string "null" rather than an empty one. The
                // initial request and load-more make the same choice.
                if (!TextUtils.isEmpty(mediator_name_et.getText().toString())) {
                    mediatorPresenter.setLayerSearch(mediator_name_et.getText().toString(), page);
                } else {
                    mediatorPresenter.setLayerSearch("null", page);
                }

                layerSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The adapter wraps listData, so the grid changes by editing listData and then notifying
        // the adapter.
        layerSearchAdapter = new LayerSearchAdapter(listData);
        layerSearchAdapter.openLoadAnimation();
        layerSearchAdapter.setOnLoadMoreListener(this, mRView);
        mRView.setAdapter(layerSearchAdapter);
        // First request for page 1. The field is normally empty here, so "null" is sent.
        if (!TextUtils.isEmpty(mediator_name_et.getText().toString())) {
            mediatorPresenter.setLayerSearch(mediator_name_et.getText().toString(), page);
        } else {
            mediatorPresenter.setLayerSearch("null", page);
        }

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setMediatorSearch(MediatorBean bean) {


    }

    /**
     * A full page is 20 items. Example: 20 results keeps load-more open, 12 ends it. An empty list
     * ends it too.
     */
    @Override
    public void setLayerSearch(LayersSearchBean bean) {
        // Appended before the size checks. After a text change only the new answer shows, while a
        // load-more adds to what is already shown.
        listData.addAll(bean.list);
        if (bean.list.size() > 0) {
            if (bean.list.size() == 20) {
                layerSearchAdapter.setNewData(listData);
                layerSearchAdapter.loadMoreComplete();
            } else if (bean.list.size() < 20) {
                layerSearchAdapter.setNewData(listData);
                layerSearchAdapter.loadMoreEnd();
            } else {
                // More than 20 results also end paging. They are already in listData and show
                // after the notify below.
                layerSearchAdapter.loadMoreEnd();
            }
            layerSearchAdapter.notifyDataSetChanged();
            layerSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // getItem returns the raw adapter item, which is cast back to the bean. Its
                    // avatar, real name, type, uuid and comment go to LawyerInfoActivity as the
                    // extras head, name, userType, userUuid and comment.
                    LayersSearchBean.ListBean lawyer = (LayersSearchBean.ListBean) adapter.getItem(position);
                    Intent lawyerInfo = new Intent(SearchLayerActivity.this, LawyerInfoActivity.class);
                    lawyerInfo.putExtra("head", lawyer.getUserHeadimgurl());
                    lawyerInfo.putExtra("name", lawyer.getUserRealname());
                    lawyerInfo.putExtra("userType", lawyer.userType);
                    lawyerInfo.putExtra("userUuid", lawyer.userUuid);
                    lawyerInfo.putExtra("comment", lawyer.getUserComment());
                    startActivity(lawyerInfo);
                }
            });

        } else {
            layerSearchAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading() {
        // A load-more keeps the grid visible. Any other request swaps the grid for the loading
        // layout until hideLoading.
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
        // Example: after a full page 1 of 20 results, page becomes 2 and the current field text is
        // searched again.
        isMoreLoad = true;
        page++;

        if (!TextUtils.isEmpty(mediator_name_et.getText().toString())) {
            mediatorPresenter.setLayerSearch(mediator_name_et.getText().toString(), page);
        } else {
            mediatorPresenter.setLayerSearch("null", page);
        }


    }
}
