/*
 * Fills a video row with the title, the remark as a second line and a cover image; the caller
 * picks a layout that holds tv_title, second_tv_title and iv_video.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MediatorVideoListAdapter extends BaseQuickAdapter<MediatorDetleBean.Video, BaseViewHolder> {

    public MediatorVideoListAdapter(int layoutResId, List<MediatorDetleBean.Video> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediatorDetleBean.Video item) {


        helper.setText(R.id.tv_title, item.mdTitle)
                .setText(R.id.second_tv_title, item.mdRemark);
        // Glide loads mdImgurl into iv_video and shows default_banner_icon when the load fails.
        Glide.with(mContext).load(item.mdImgurl).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.iv_video));

    }
}
