/*
 * Shows a grid of filter options in five groups (year, month, type, area and user) and, on
 * confirm, opens the result screen with the chosen values. onCreate builds the presenter, and
 * initView wires the buttons and asks the presenter for data. The presenter answers through
 * setData, which creates the adapter, and through showLoading and hideLoading, which swap the
 * loading layout and the list. The click listener keeps the picked rows in the adapter's fields,
 * and the confirm handler turns those fields into strings for the next screen.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.FilterAdapter;
import cn.brilavex.now.brilavex.base.VideoFilterBase;
import cn.brilavex.now.brilavex.bean.FilterBean;
import cn.brilavex.now.brilavex.presenter.VideoFilterPresenter;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class VideoFilterActivity extends BaseActivity implements VideoFilterBase.IView {
    private VideoFilterPresenter presenter;
    private TextView back, txt, sx;
    private FilterAdapter adapter;
    private DragSelectRecyclerView mRecyclerView;
    private GridLayoutManager manager;
    private RelativeLayout loading_layout;
    /**
     * Null until setData runs. The confirm handler does nothing while it is null, which also keeps
     * it away from the adapter, since both are set in the same call.
     */
    private FilterBean filterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_filter);
        presenter = new VideoFilterPresenter(this);
        initView();
    }

    private void initView() {
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        txt.setText("筛选");
        sx.setText("确定");
        mRecyclerView = (DragSelectRecyclerView) findViewById(R.id.filter_list);
        // FilterAdapter.SpanSize sets the column count, and setData hands this same manager to the
        // adapter.
        manager = new GridLayoutManager(this, FilterAdapter.SpanSize, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // throttleFirst passes the first tap and drops any further taps for two seconds, so a
        // double tap cannot finish the screen or open the result screen twice.
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(sx).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (filterBean != null) {
                    String year, month, type, location, user;
                    // 999 marks a group with no pick and becomes null. Any other value is an index
                    // into the matching list of filterBean, so 2 reads yearList.get(2).
                    if (adapter.CheckdYearInList == 999) {
                        year = null;
                    } else {
                        year = filterBean.yearList.get(adapter.CheckdYearInList).dictValue;
                    }
                    if (adapter.CheckdMonthInList == 999) {
                        month = null;
                    } else {
                        month = filterBean.monthList.get(adapter.CheckdMonthInList).dictValue;
                    }
                    if (adapter.CheckdTypeInList == 999) {
                        type = null;
                    } else {
                        type = filterBean.typeList.get(adapter.CheckdTypeInList).dictValue;
                    }
                    if (adapter.CheckdAreaInList == 999) {
                        location = null;
                    } else {
                        location = filterBean.areaList.get(adapter.CheckdAreaInList).dictValue;
                    }
                    if (adapter.CheckdUserInList == 999) {
                        user = null;
                    } else {
                        // The user group sends userUuid rather than dictValue.
                        user = filterBean.userList.get(adapter.CheckdUserInList).userUuid;
                    }

                    // TextUtils.isEmpty treats null and empty strings alike, so at least one group
                    // must hold a non-empty value before the result screen opens.
                    if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(type)
                            && TextUtils.isEmpty(location) && TextUtils.isEmpty(user)) {
                        Toasty.warning(VideoFilterActivity.this, "至少选择一条筛选条件", Toast.LENGTH_SHORT, true).show();
                    } else {
                        Bundle bundle = new Bundle();
                        // The user value travels under the key "person", and VideoResultActivity
                        // reads these five keys back.
                        bundle.putString("year", year);
                        bundle.putString("month", month);
                        bundle.putString("type", type);
                        bundle.putString("location", location);
                        bundle.putString("person", user);
                        startActivity(VideoResultActivity.class, bundle);
                    }
                }
            }
        });
        // Starts the data request. The result arrives through setData, and the loading callbacks
        // run around it.
        presenter.getData();
    }

    @Override
    public void setData(FilterBean filterBean) {
        this.filterBean = filterBean;
        // Each call builds a new adapter, so any picks held in the old adapter's fields are
        // dropped.
        adapter = new FilterAdapter(this, filterBean, manager, clickListener);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loading_layout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps one selection per group. Each group holds a row position (checkdX) and an index into
     * its list (CheckdXInList), and 999 in both means none.
     */
    private FilterAdapter.ClickListener clickListener = new FilterAdapter.ClickListener() {
        @Override
        public void onClick(int index) {
            // Tapping a row that is already picked un-picks it and resets its group to 999. A row
            // belongs to a group when it lies after that group's title position and no later than
            // its last position.
            if (adapter.isIndexSelected(index)) {
                adapter.toggleSelected(index);
                if (adapter.index_title_year < index && index <= adapter.index_last_year) {
                    adapter.CheckdYearInList = 999;
                    adapter.checkdYear = 999;
                } else if (adapter.index_title_month < index && index <= adapter.index_last_month) {
                    adapter.CheckdMonthInList = 999;
                    adapter.checkdMonth = 999;
                } else if (adapter.index_title_type < index && index <= adapter.index_last_type) {
                    adapter.CheckdTypeInList = 999;
                    adapter.checkdType = 999;
                } else if (adapter.index_title_area < index && index <= adapter.index_last_area) {
                    adapter.CheckdAreaInList = 999;
                    adapter.checkdArea = 999;
                } else if (adapter.index_title_user < index && index <= adapter.index_last_user) {
                    adapter.CheckdUserInList = 999;
                    adapter.checkdUser = 999;
                }
            } else {
                // A row that matches no range, such as a title, returns here without changing any
                // pick.
                if (adapter.index_title_year < index && index <= adapter.index_last_year) {
                    adapter.checkdYear = index;
                } else if (adapter.index_title_month < index && index <= adapter.index_last_month) {
                    adapter.checkdMonth = index;
                } else if (adapter.index_title_type < index && index <= adapter.index_last_type) {
                    adapter.checkdType = index;
                } else if (adapter.index_title_area < index && index <= adapter.index_last_area) {
                    adapter.checkdArea = index;
                } else if (adapter.index_title_user < index && index <= adapter.index_last_user) {
                    adapter.checkdUser = index;
                } else {
                    return;
                }
                // Instead of toggling, the handler clears every selection and then selects the
                // stored row of each group again. A new pick in a group therefore replaces the old
                // one, while the other groups keep theirs.
                adapter.clearSelected();
                if (adapter.checkdYear != 999) {
                    adapter.setSelected(adapter.checkdYear, true);
                    // Position 1 maps to year index 0, so the index is the row position minus one.
                    adapter.CheckdYearInList = adapter.checkdYear - 1;
                }
                if (adapter.checkdMonth != 999) {
                    adapter.setSelected(adapter.checkdMonth, true);
                    // The code takes position index_last_year + 2 as month index 0, leaving one
                    // row between the groups. With index_last_year at 5, position 7 maps to index
                    // 0 and position 9 to index 2. The type, area and user groups below follow the
                    // same rule.
                    adapter.CheckdMonthInList = adapter.checkdMonth - adapter.index_last_year - 2;
                }
                if (adapter.checkdType != 999) {
                    adapter.setSelected(adapter.checkdType, true);
                    adapter.CheckdTypeInList = adapter.checkdType - adapter.index_last_month - 2;
                }
                if (adapter.checkdArea != 999) {
                    adapter.setSelected(adapter.checkdArea, true);
                    adapter.CheckdAreaInList = adapter.checkdArea - adapter.index_last_type - 2;
                }
                if (adapter.checkdUser != 999) {
                    adapter.setSelected(adapter.checkdUser, true);
                    adapter.CheckdUserInList = adapter.checkdUser - adapter.index_last_area - 2;
                }
            }
        }

        @Override
        public void onLongClick(int index) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter that was never created.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
