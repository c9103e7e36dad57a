/*
 * Binds video entries to a caller-chosen layout: title, play time, type and mediator behind fixed
 * prefixes, plus a cover image loaded from mdImgurl. Rows whose image fails to load show
 * default_banner_icon instead.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoList1Adapter extends BaseQuickAdapter<VideoListBean.VideolistBean, BaseViewHolder> {
    public VideoList1Adapter(int layoutResId, List<VideoListBean.VideolistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.VideolistBean item) {
        // mdLabelb and realname are concatenated after their prefixes, so a null value shows as
        // the text null.
        helper.setText(R.id.tv_item_title,item.mdTitle)
                .setText(R.id.tv_item_date,item.playTime)
                .setText(R.id.tv_item_type,"类型: "+item.mdLabelb)
                .setText(R.id.tv_item_player,"调解员: "+item.realname);
        Glide.with(mContext).load(item.mdImgurl).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.iv_pic));
    }
}
