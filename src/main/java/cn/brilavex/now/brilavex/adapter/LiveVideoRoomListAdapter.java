/*
 * Binds live video rooms into live_video_room_item rows, with realname as the title, the watcher
 * count followed by "人" (e.g. 12 gives "12人"), and the room cover.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveVideoRoomListAdapter extends BaseQuickAdapter<LiveVideoBean.LiveVideoRoom,BaseViewHolder> {
    public LiveVideoRoomListAdapter(List data) {
        super(R.layout.live_video_room_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveVideoBean.LiveVideoRoom item) {
        helper.setText(R.id.tv_live_room_title,item.realname);
        helper.setText(R.id.tv_watch_count,item.watcherCount+"人");
        // Disk and memory caches are both skipped, so every bind fetches liveImg again and a new
        // cover at the same URL shows up; default_banner_icon is shown if the load fails.
        Glide.with(mContext).load(item.liveImg).error(R.mipmap.default_banner_icon).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into((ImageView) helper.getView(R.id.iv_live_room_cover));
    }
}
