/*
 * Shows one tile per live entry in the home_mdtor_item layout, pairing a remotely loaded image
 * with the entry's name.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.ShowListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeMditorAdapter extends BaseQuickAdapter<ShowListBean.ListBean,BaseViewHolder> {

    public HomeMditorAdapter(List datas){
        super(R.layout.home_mdtor_item,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowListBean.ListBean item) {
        // Glide loads liveImg into tjy_img1 with a cross-fade, using the mContext that
        // BaseQuickAdapter provides.
        Glide.with(mContext).load(item.liveImg).crossFade().into((ImageView) helper.getView(R.id.tjy_img1));
        helper.setText(R.id.tjy_txt1,item.liveName);
    }


}
