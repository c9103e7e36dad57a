/*
 * Lays out a grid of filter choices in five sections, year, month, type, area and user, each led
 * by a title row, while the drag-select base class tracks which cells are selected. initFilterData
 * runs from the constructor and reads the lists from the FilterBean. It computes the title and
 * last position of each section and installs a span lookup on the supplied GridLayoutManager so
 * every section ends on a full row. onBindViewHolder maps a position back to its section list, and
 * taps and long presses report the raw position to the ClickListener.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.FilterBean;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 筛选条件
 */

public class FilterAdapter extends DragSelectRecyclerViewAdapter<FilterAdapter.MyHolder> implements View.OnClickListener, View.OnLongClickListener {

    public int checkdYear = 999;
    public int checkdMonth = 999;
    public int checkdType = 999;
    public int checkdArea = 999;
    public int checkdUser = 999;
    public int CheckdYearInList = 999;
    public int CheckdMonthInList = 999;
    public int CheckdTypeInList = 999;
    public int CheckdAreaInList = 999;
    public int CheckdUserInList = 999;

    /**
     * Columns per row used by all the span arithmetic, so it must equal the span count the
     * GridLayoutManager was built with.
     */
    public static final int SpanSize = 4;

    private Context ctx;
    private FilterBean bean;
    private GridLayoutManager manager;

    public int yearCount, monthCount, typeCount, areaCount, userCount;
    /**
     * Evaluated at field initialisation while every count is still 0; initFilterData assigns the
     * real total.
     */
    public int allCount = yearCount+monthCount+typeCount+areaCount+userCount;//totalCount
    public int index_last_year, index_last_month, index_last_type, index_last_area, index_last_user;
    public int index_title_year, index_title_month, index_title_type, index_title_area, index_title_user;

    private ArrayList<FilterBean.YearListBean> year;
    private ArrayList<FilterBean.MonthListBean> month;
    private ArrayList<FilterBean.TypeListBean> type;
    private ArrayList<FilterBean.AreaListBean> area;
    private ArrayList<FilterBean.UserListBean> user;

    private final int ITEM_TYPE_TITLE = 1;
    private final int ITEM_TYPE_NORMAL = 2;

    public FilterAdapter(Context context, FilterBean filterBean, GridLayoutManager gridLayoutManager, ClickListener callback) {
        ctx = context;
        bean = filterBean;
        manager = gridLayoutManager;
        mCallback = callback;
        initFilterData();
    }

    private void initFilterData() {
        // The casts need each of the bean's lists to be an ArrayList, and the size calls below
        // need each list to be non-null.
        year = (ArrayList<FilterBean.YearListBean>) bean.yearList;
        month = (ArrayList<FilterBean.MonthListBean>) bean.monthList;
        type = (ArrayList<FilterBean.TypeListBean>) bean.typeList;
        area = (ArrayList<FilterBean.AreaListBean>) bean.areaList;
        user = (ArrayList<FilterBean.UserListBean>) bean.userList;

        yearCount = year.size();
        monthCount = month.size();
        typeCount = type.size();
        areaCount = area.size();
        userCount = user.size();

        allCount = yearCount + monthCount + typeCount + areaCount + userCount;// 总共条目数
        // Positions run title, items, title, items and so on. With 6 years and 3 months, the year
        // title is 0, years are 1 to 6, the month title is 7 and months are 8 to 10, so
        // index_last_month = 6 + 3 + 1 = 10. Each later section adds one more for its extra title.
        // In an empty section, the last index equals its title index.
        index_last_year = yearCount;
        index_last_month = yearCount + monthCount + 1;
        index_last_type = yearCount + monthCount + typeCount + 2;
        index_last_area = yearCount + monthCount + typeCount + areaCount + 3;
        index_last_user = yearCount + monthCount + typeCount + areaCount + userCount + 4;//5个头部
        index_title_year = 0;
        index_title_month = index_last_year + 1;
        index_title_type = index_last_month + 1;
        index_title_area = index_last_type + 1;
        index_title_user = index_last_area + 1;
        // 设置一行多个类型
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles take a whole row, and the last item of a section widens to fill what is
                // left of its row so the next title starts fresh. With 6 years, 6 % 4 = 2, so year
                // 6 spans 4 + 1 - 2 = 3 and shares row two with year 5. A size that is a multiple
                // of 4, or zero, falls through to the title and normal cases.
                return position == index_last_year && (yearCount % SpanSize) != 0 ? SpanSize + 1 - yearCount % SpanSize :
                        position == index_last_month && (monthCount % SpanSize) != 0 ? SpanSize + 1 - monthCount % SpanSize :
                        position == index_last_type && (typeCount % SpanSize) != 0 ? SpanSize + 1 - typeCount % SpanSize :
                        position == index_last_area && (areaCount % SpanSize) != 0 ? SpanSize + 1 - areaCount % SpanSize :
                        position == index_last_user && (userCount % SpanSize) != 0 ? SpanSize + 1 - userCount % SpanSize :
                        isTitlePosition(position) ? SpanSize : 1;
            }
        });
    }

    private boolean isTitlePosition(int pos) {
        return index_title_year == pos || index_title_month == pos ||
                index_title_type == pos || index_title_area == pos || index_title_user == pos;
    }

    @Override
    public int getItemViewType(int position) {
        return isTitlePosition(position) ? ITEM_TYPE_TITLE : ITEM_TYPE_NORMAL;
    }

    @Override
    public FilterAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterAdapter.MyHolder holder;
        // Title positions inflate the divider layout; both layouts need a tv_item view because
        // MyHolder looks it up.
        if (viewType == ITEM_TYPE_TITLE) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_filter_divider, parent, false);
            holder = new FilterAdapter.MyHolder(view);
        } else {// ITEM_TYPE_NORMAL
            View view = LayoutInflater.from(ctx).inflate(R.layout.item_filter_normal, parent, false);
            holder = new FilterAdapter.MyHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // SpanSize * 1 + 1 is 5, one per title, so the last position equals index_last_user.
        return allCount + SpanSize * 1+1;
    }

    @Override
    public void onBindViewHolder(FilterAdapter.MyHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Each range excludes its own title and subtracts the position of the section's first
        // item. For example, the first month sits at index_last_year + 2, which maps to index 0.
        // User cells show userRealname instead of dictName.
        if (index_title_year < position && position <= index_last_year) {
            holder.mTvItem.setText(year.get(position - 1).dictName);
        } else if (index_title_month < position && position <= index_last_month) {
            holder.mTvItem.setText(month.get(position - index_last_year - 2).dictName);
        } else if (index_title_type < position && position <= index_last_type) {
            holder.mTvItem.setText(type.get(position - index_last_month - 2).dictName);
        } else if (index_title_area < position && position <= index_last_area) {
            holder.mTvItem.setText(area.get(position - index_last_type - 2).dictName);
        } else if (index_title_user < position && position <= index_last_user) {
            holder.mTvItem.setText(user.get(position - index_last_area - 2).userRealname);
        } else if (isTitlePosition(position)) {
            if (position==index_title_year) {
                holder.mTvItem.setText("年份");
            } else if (position==index_title_month) {
                holder.mTvItem.setText("月份");
            } else if (position==index_title_type) {
                holder.mTvItem.setText("类别");
            } else if (position==index_title_area) {
                holder.mTvItem.setText("地区");
            } else if (position==index_title_user) {
                holder.mTvItem.setText("调解员");
            }
        }
        // Holders are recycled, so both branches set colors. Title rows always keep the unselected
        // colors, even if the base class marks them selected.
        if (isIndexSelected(position) && !isTitlePosition(position)) {
            holder.mTvItem.setBackgroundColor(Color.parseColor("#fb5e74"));
            holder.mTvItem.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.mTvItem.setBackgroundColor(Color.WHITE);
            holder.mTvItem.setTextColor(Color.parseColor("#888888"));
        }
        // onClick and onLongClick read this tag back and pass it to the callback. Titles get the
        // listeners too, so callers also receive title positions.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int index = (int) view.getTag();
            if (mCallback != null) {
                mCallback.onClick(index);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getTag() != null) {
            int index = (int) view.getTag();
            if (mCallback != null) {
                mCallback.onLongClick(index);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
        return false;
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView mTvItem;

        public MyHolder(View itemView) {
            super(itemView);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }
    }


    /**
     * Assigned once in the constructor and may be null; each handler checks it before calling.
     */
    private final FilterAdapter.ClickListener mCallback;

    public interface ClickListener {
        void onClick(int index);

        void onLongClick(int index);
    }
}
