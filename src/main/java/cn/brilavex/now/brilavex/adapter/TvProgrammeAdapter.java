/*
 * Lists TV programme entries with start time and title, and highlights one selected row. initClick
 * builds one false flag per data item. itemClick clears every flag, sets the chosen one and calls
 * notifyDataSetChanged, and convert then colours each row from its flag. initClick must run after
 * the data is set, and again whenever its size changes, because itemClick indexes the flags
 * directly.
 */
package cn.brilavex.now.brilavex.adapter;

import android.graphics.Color;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.TvProgrammeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TvProgrammeAdapter extends BaseQuickAdapter<TvProgrammeBean.WeekListBean, BaseViewHolder> {
    private BaseViewHolder mHelper;
    /**
     * Selection flags parallel to the data by index; empty until initClick runs.
     */
    private List<Boolean> isClicks = new ArrayList<>();
    private int mPosition;
    public TvProgrammeAdapter(List<TvProgrammeBean.WeekListBean> data) {
        super(R.layout.tv_programme_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TvProgrammeBean.WeekListBean item) {
        mHelper = helper;
        // Shows the six characters at indexes 10 to 15 of tvLiveStartDate; a string shorter than
        // 16 characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.video_start_time_tv,item.tvLiveStartDate.substring(10, 16));
        helper.setText(R.id.tv_name_tv,item.title);
        // The row flagged by itemClick shows in the highlight colour, every other row in black.
        int position = helper.getLayoutPosition();
        // Rows whose position lies beyond the flag list, for example before initClick, fall back
        // to black.
        int color = Color.parseColor(position < isClicks.size() && isClicks.get(position) ? "#00a0e9" : "#000000");
        helper.setTextColor(R.id.video_start_time_tv, color)
                .setTextColor(R.id.tv_name_tv, color)
                .setTextColor(R.id.tv_state_tv, color);
    }

    public void initClick(){
        // Replaces the list rather than clearing it, so its size always matches the data at the
        // moment of the call.
        isClicks = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            isClicks.add(false);
        }
    }

    public void itemClick(final int position) {
        for (int i = 0; i < isClicks.size(); i++) {
            isClicks.set(i,false);
        }
        // Throws IndexOutOfBoundsException when position is outside the flags built by initClick.
        isClicks.set(position,true);
        mPosition = position;
        if (isClicks.get(position)){
            mHelper.setTextColor(R.id.video_start_time_tv, Color.parseColor("#00a0e9"))
                    .setTextColor(R.id.tv_name_tv,Color.parseColor("#00a0e9"))
                    .setTextColor(R.id.tv_state_tv,Color.parseColor("#00a0e9"));
        }
        // Rebinds every row, so each one takes its colour from the flags in convert.
        notifyDataSetChanged();

    }


}
