/*
 * Shows layer search results in the respose_item layout, one row per person with their real name
 * and a head image loaded from a remote URL.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LayersSearchBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LayerSearchAdapter extends BaseQuickAdapter<LayersSearchBean.ListBean, BaseViewHolder> {
    public LayerSearchAdapter(List data) {
        super(R.layout.respose_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LayersSearchBean.ListBean item) {
        // After setting the name, the next line has Glide load userHeadimgurl into user_favicon
        // with a cross-fade, and shows the head_icon mipmap if loading fails.
        helper.setText(R.id.name_id, item.userRealname);
        //加载图片
        Glide.with(mContext).load(item.userHeadimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));


    }
}
