/*
 * Binds video entries to a caller-chosen layout: title, a second line from mdRemark, and a cover
 * image that falls back to default_banner_icon if its load fails. The layout must contain
 * tv_title, second_tv_title and iv_video.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean.VideolistBean, BaseViewHolder> {
    public VideoListAdapter(int layoutResId, List<VideoListBean.VideolistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.VideolistBean item) {
        helper.setText(R.id.tv_title,item.mdTitle)
                .setText(R.id.second_tv_title,item.mdRemark);
        Glide.with(mContext).load(item.mdImgurl).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.iv_video));
    }
}
