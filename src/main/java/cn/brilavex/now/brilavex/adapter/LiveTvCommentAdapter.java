/*
 * Binds live-TV comments into video_comment_item rows with the nickname, the comment text and the
 * avatar, using head_icon when the avatar fails to load.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LiveTvCommentBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveTvCommentAdapter extends BaseQuickAdapter<LiveTvCommentBean.Comment,BaseViewHolder> {
    public LiveTvCommentAdapter(List data) {
        super(R.layout.video_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTvCommentBean.Comment item) {
        helper.setText(R.id.tv_userName, item.nickname)
                .setText(R.id.tv_user_comment,item.content);
        // The reply views response_id and hf in this layout are hidden on every bind, so these
        // rows never show reply controls.
        helper.setVisible(R.id.response_id,false);
        helper.setVisible(R.id.hf,false);
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));

    }
}
