/*
 * Fixes the row layout to vedio_mediator_list_item and otherwise hands the video list straight to
 * VideoListAdapter.
 */
package cn.brilavex.now.brilavex.adapter;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.List;

/**
 * 视频列表（两列网格），行布局固定
 */
public class VideoListsAdapter extends VideoListAdapter {
    public VideoListsAdapter(List<VideoListBean.VideolistBean> data) {
        super(R.layout.vedio_mediator_list_item, data);
    }
}
