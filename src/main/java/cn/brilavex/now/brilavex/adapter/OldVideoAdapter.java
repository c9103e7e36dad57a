/*
 * Fills a video row with the title, the remark as a second line and a cover image, with
 * default_banner_icon shown when the image fails to load; the caller supplies the row layout.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.ViedioListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OldVideoAdapter extends BaseQuickAdapter<ViedioListBean.ActVideoListBean, BaseViewHolder> {

    public OldVideoAdapter(int layoutResId, List<ViedioListBean.ActVideoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViedioListBean.ActVideoListBean item) {
        helper.setText(R.id.tv_title, item.actvideoTitle)
                .setText(R.id.second_tv_title,item.actvideoRemark);
        // crossFade fades in the loaded cover of actvideoImgUrl rather than swapping it in at
        // once.
        Glide.with(mContext).load(item.actvideoImgUrl).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.iv_video));
    }
}
