/*
 * Shows the avatars of users in a live room, one image per row, loaded from headimgurl into the
 * row's user_favicon view.
 */
package cn.brilavex.now.brilavex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveVideoRoomUserListAdapter extends BaseQuickAdapter<LiveVideoRoomUserBean.ListBean, BaseViewHolder> {
    public LiveVideoRoomUserListAdapter(List data) {
        super(R.layout.live_video_room_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoRoomUserBean.ListBean item) {
        // When headimgurl is null or empty no load starts, and the image view keeps whatever it
        // already showed.
        if (!TextUtils.isEmpty(item.headimgurl)) {
            Glide.with(mContext).load(item.headimgurl).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        }
    }
}
