/*
 * Lists users' requests in a live room with name, mobile number, avatar and action buttons that
 * depend on reqStatus. The four button ids are registered through addOnClickListener, so the base
 * adapter passes their taps to whoever set its child click listener; the actions themselves are
 * handled there.
 */
package cn.brilavex.now.brilavex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserRequestBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveVideoRoomUserRequestAdapter extends BaseQuickAdapter<LiveVideoRoomUserRequestBean.Request, BaseViewHolder> {
    public LiveVideoRoomUserRequestAdapter(List data) {
        super(R.layout.live_video_room_user_request_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoRoomUserRequestBean.Request item) {
        helper.setText(R.id.tv_online_user_name,item.userName);
        helper.setText(R.id.tv_online_user_num,item.mobile);
        // reqStatus "0" shows invite, refuse and black and hides out; "1" hides invite and refuse
        // and shows black and out. Other values leave the buttons as the recycled row had them.
        // equals is called on reqStatus, so it must not be null.
        if(item.reqStatus.equals("0")){
            helper.getView(R.id.tv_invite).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_black).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_out).setVisibility(View.GONE);
        }else if(item.reqStatus.equals("1")){
            helper.getView(R.id.tv_invite).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_black).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_out).setVisibility(View.VISIBLE);
        }
        // All four ids are registered whatever their visibility; hidden GONE buttons simply get no
        // taps.
        helper.addOnClickListener(R.id.tv_invite).addOnClickListener(R.id.tv_refuse).addOnClickListener(R.id.tv_black).addOnClickListener(R.id.tv_out);

        // The avatar loads only for a non-empty URL, with head_icon shown on failure.
        if (!TextUtils.isEmpty(item.headimgurl)) {
            Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.iv_user_icon));

        }
    }
}
