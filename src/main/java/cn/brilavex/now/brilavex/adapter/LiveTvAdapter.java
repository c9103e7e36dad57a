/*
 * Shows a TV programme schedule and tracks which row the user picked. setNewDatas fills mDatas and
 * a parallel list of selection flags, and onBindViewHolder reads both by position, so the two must
 * stay the same length. Each bind sets the status text from tvLiveStatus and then colours the row
 * from its flag, its status and isLive. Taps update the flags and clickPosition and post a
 * TvProgrammeEvent on EventBus. cleanStatus resets the selection, and setOrder marks the last
 * tapped row as booked.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.TvProgrammeBean;
import cn.brilavex.now.brilavex.event.TvProgrammeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Empty until setNewDatas is called, so getItemCount reports 0 before then.
     */
    private List<TvProgrammeBean.WeekListBean> mDatas = new ArrayList<>();
    /**
     * One flag per row of mDatas; after a tap on a status "0" or "1" row, exactly one flag is
     * true.
     */
    private List<Boolean> isClicks;
    private OnItemClickListener mOnItemClickListener = null;
    private ViewHolder mViewHolder;
    /**
     * While true, an unselected status "1" row is drawn as "正在直播" in the highlight colour; the
     * first tap clears it and cleanStatus sets it again.
     */
    private boolean isLive = true;
    /**
     * Position of the most recent tap of any status, read by setOrder.
     */
    private int clickPosition;

    public LiveTvAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        isClicks = new ArrayList<>();
    }

    /**
     * Keeps a copy of the caller's list, so clearing the old data never empties the caller's own
     * list, and starts isClicks afresh with one false flag per item.
     */
    public void setNewDatas(List<TvProgrammeBean.WeekListBean> list_data) {
        this.mDatas.clear();
        this.mDatas = new ArrayList<>(list_data);
        isClicks.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            isClicks.add(false);
        }
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.tv_programme_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The start time shows characters 10 to 15 of tvLiveStartDate, so that string must have at
        // least 16 characters or substring throws. Text is set first here, and colours follow in a
        // second pass.
        TvProgrammeBean.WeekListBean itemBean = mDatas.get(position);

        // Remembers the holder from the latest bind for getViewHolder.
        mViewHolder = viewHolder;

        //设置开始时间
        viewHolder.start_time_tv.setText(itemBean.tvLiveStartDate.substring(10, 16));
        //设置标题文字
        viewHolder.tv_name_tv.setText(itemBean.title);

        //设置状态文字
        switch (itemBean.tvLiveStatus) {
            // A status "0" row reads "正在回放" when selected and "回放" otherwise.
            case "0":
                if (isClicks.get(position))
                    viewHolder.tv_state_tv.setText("正在回放");
                else
                    viewHolder.tv_state_tv.setText("回放");
                break;
            // The colours set in this case are set again by the colour pass below, which is what
            // decides the final look.
            case "1":
                if (isClicks.get(position)) {
                    viewHolder.tv_state_tv.setText("正在直播");
                    viewHolder.tv_state_tv.setTextColor(Color.parseColor("#00a0e9"));
                    viewHolder.start_time_tv.setTextColor(Color.parseColor("#00a0e9"));
                    viewHolder.tv_name_tv.setTextColor(Color.parseColor("#00a0e9"));
                } else {
                    viewHolder.tv_state_tv.setText("直播中");
                    viewHolder.tv_state_tv.setTextColor(Color.parseColor("#000000"));
                    viewHolder.start_time_tv.setTextColor(Color.parseColor("#000000"));
                    viewHolder.tv_name_tv.setTextColor(Color.parseColor("#000000"));
                }
                break;
            // Statuses "2" and "3" set only text here; their grey colour comes from the colour
            // pass.
            case "2":
                viewHolder.tv_state_tv.setText("预约");
                break;
            case "3":
                viewHolder.tv_state_tv.setText("已预约");
                break;
            // Any other status leaves the text the recycled view already had.
            default:
                break;
        }

        viewHolder.itemView.setTag(viewHolder.itemView);

        // A selected row is highlighted in #00a0e9 whatever its status. Otherwise the status
        // decides: with isLive still true, an unselected status "1" row is relabelled "正在直播" and
        // highlighted, so before any tap live rows look selected.
        if (isClicks.get(position)) {
            viewHolder.tv_state_tv.setTextColor(Color.parseColor("#00a0e9"));
            viewHolder.start_time_tv.setTextColor(Color.parseColor("#00a0e9"));
            viewHolder.tv_name_tv.setTextColor(Color.parseColor("#00a0e9"));
        } else {
            switch (itemBean.tvLiveStatus) {
                case "0":
                    viewHolder.tv_state_tv.setTextColor(Color.parseColor("#000000"));
                    viewHolder.start_time_tv.setTextColor(Color.parseColor("#000000"));
                    viewHolder.tv_name_tv.setTextColor(Color.parseColor("#000000"));
                    break;
                case "1":
                    if(isLive){
                        viewHolder.tv_state_tv.setText("正在直播");
                        viewHolder.tv_state_tv.setTextColor(Color.parseColor("#00a0e9"));
                        viewHolder.start_time_tv.setTextColor(Color.parseColor("#00a0e9"));
                        viewHolder.tv_name_tv.setTextColor(Color.parseColor("#00a0e9"));
                    }else{
                        viewHolder.tv_state_tv.setTextColor(Color.parseColor("#000000"));
                        viewHolder.start_time_tv.setTextColor(Color.parseColor("#000000"));
                        viewHolder.tv_name_tv.setTextColor(Color.parseColor("#000000"));
                    }
                    break;
                case "2":
                // Statuses "2" and "3" share the grey #666666.
                case "3":
                    viewHolder.tv_state_tv.setTextColor(Color.parseColor("#666666"));
                    viewHolder.start_time_tv.setTextColor(Color.parseColor("#666666"));
                    viewHolder.tv_name_tv.setTextColor(Color.parseColor("#666666"));
                    break;
                // Unknown statuses keep the colours the recycled view had.
                default:
                    break;
            }
        }
        //点击监听
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap clears isLive, even on a status "2" or "3" row.
                isLive = false;
                // Stored for every tap, including taps on booked rows, so a later setOrder acts on
                // whichever row was tapped last.
                clickPosition = position;
                // Booked rows ignore taps; a bookable row posts its event (to book it) without being selected.
                if (mDatas.get(position).tvLiveStatus.equals("3")) {

                } else if (mDatas.get(position).tvLiveStatus.equals("2")) {
                    EventBus.getDefault().post(new TvProgrammeEvent(mDatas.get(position)));
                } else {
                    // All flags are cleared before the tapped one is set, and a full refresh
                    // follows so the previously selected row loses its highlight.
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    isClicks.set(position, true);
                    notifyDataSetChanged();

                    EventBus.getDefault().post(new TvProgrammeEvent(mDatas.get(position)));
                }
            }
        });
    }

    //全部状态置为false才需要刷新一次
    public void cleanStatus() {
        // Clears every selection and sets isLive back, so unselected live rows return to their
        // highlighted "正在直播" look.
        for (int i = 0; i < isClicks.size(); i++) {
            isClicks.set(i, false);
        }
        isLive = true;
        notifyDataSetChanged();
    }

    /**
     * Marks the last tapped row as "3" (已预约) and redraws it.
     */
    public void setOrder() {
        // clickPosition starts at 0, so a call before any tap marks the first row.
        mDatas.get(clickPosition).tvLiveStatus = "3";
        notifyItemChanged(clickPosition);
    }

    /**
     * Returns the holder from the most recent bind. That is whichever row RecyclerView bound last,
     * not necessarily the selected one, and it is null before the first bind.
     */
    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    /**
     * Looks up its child views once, when the holder is created, so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView start_time_tv;
        TextView tv_name_tv;
        TextView tv_state_tv;
        TextView tv_watch_count_tv;
        RelativeLayout item_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            start_time_tv = (TextView) itemView.findViewById(R.id.video_start_time_tv);
            tv_name_tv = (TextView) itemView.findViewById(R.id.tv_name_tv);
            tv_state_tv = (TextView) itemView.findViewById(R.id.tv_state_tv);
            tv_watch_count_tv = (TextView) itemView.findViewById(R.id.tv_watch_count_tv);


        }
    }

    //声明点击监听器接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
