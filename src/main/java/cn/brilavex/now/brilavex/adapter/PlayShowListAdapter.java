/*
 * Binds video rows from play_show_list_item, each with its mdTitle text and a cover image that
 * Glide loads from mdImgurl.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlayShowListAdapter extends BaseQuickAdapter<VideoListBean.VideolistBean, BaseViewHolder> {


    public PlayShowListAdapter(List data) {
        super(R.layout.play_show_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.VideolistBean item) {
        helper.setText(R.id.tv_title, item.mdTitle);
        // If the cover image fails to load, default_banner_icon is shown instead.
        Glide.with(mContext).load(item.mdImgurl)
                .error(R.mipmap.default_banner_icon)
                .into((ImageView) helper.getView(R.id.iv_video));
    }
}
