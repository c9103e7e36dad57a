/*
 * Binds live-room chat messages into live_room_chat_item rows: the sender's name with a trailing
 * colon, the message text, and a gift icon that is shown only for gift messages.
 */
package cn.brilavex.now.brilavex.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCommentBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播间弹幕
 */
public class LiveRoomChatAdapter extends BaseQuickAdapter<LiveVideoRoomCommentBean.CommentReceive,BaseViewHolder> {
    public LiveRoomChatAdapter(List data) {
        super(R.layout.live_room_chat_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoRoomCommentBean.CommentReceive item) {
        helper.setText(R.id.tv_nick_name,item.userName+":").setText(R.id.tv_chat,item.content);
        // commType "2" loads giftImgUrl into the icon and shows it, and every other value hides
        // the icon so recycled rows drop it. equals is called on commType, so it must not be null.
        if(item.commType.equals("2")){
            Glide.with(mContext).load(item.giftImgUrl).crossFade().into((ImageView) helper.getView(R.id.iv_chat_gift_icon));
            helper.getView(R.id.iv_chat_gift_icon).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_chat_gift_icon).setVisibility(View.GONE);
        }

    }
}
