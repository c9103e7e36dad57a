/*
 * Binds comments on a video to video_comment_item rows: nickname, comment text and avatar. The
 * layout's hf and response_id views are hidden on every bind, so these rows never show a reply
 * block. The badge view is not touched here.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.CommTypeBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoComTypeListAdapter extends BaseQuickAdapter<CommTypeBean.ActVideoCommListBean, BaseViewHolder> {
    public VideoComTypeListAdapter(List<CommTypeBean.ActVideoCommListBean> data) {
        super(R.layout.video_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommTypeBean.ActVideoCommListBean item) {
        helper.setText(R.id.tv_userName,item.nickname)
                .setText(R.id.tv_user_comment,item.content);
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        // Both views are hidden unconditionally, so a recycled row cannot show reply content.
        helper.setVisible(R.id.hf,false);
        helper.setVisible(R.id.response_id,false);
    }
}
