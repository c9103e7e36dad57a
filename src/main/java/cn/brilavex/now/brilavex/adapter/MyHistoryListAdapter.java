/*
 * Fills my_history_item rows from watch-history videos: title, play time, type and mediator name
 * as labelled text, and a cover image with default_banner_icon if the load fails. The cb_item
 * checkbox in that layout is not touched here.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MyHistoryListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyHistoryListAdapter extends BaseQuickAdapter<MyHistoryListBean.VideolistBean,BaseViewHolder>{
    public MyHistoryListAdapter(List<MyHistoryListBean.VideolistBean> data) {
        super(R.layout.my_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHistoryListBean.VideolistBean item) {
        helper.setText(R.id.tv_item_title,item.mdTitle)
                .setText(R.id.tv_item_date,item.playTime)
                .setText(R.id.tv_item_type,"类型: "+item.dictName)
                .setText(R.id.tv_item_player,"调解员: "+item.realname);

        Glide.with(mContext).load(item.mdImgurl).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.iv_pic));
    }
}
