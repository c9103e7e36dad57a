/*
 * Fills each home_vod_item cell with a drawable from a HomeVodBean, so these rows show local image
 * resources only, with no text and no remote loading.
 */
package cn.brilavex.now.brilavex.adapter;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.HomeVodBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeVodAdapter extends BaseQuickAdapter<HomeVodBean,BaseViewHolder> {

    public HomeVodAdapter(List datas){
        super(R.layout.home_vod_item,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeVodBean item) {
        // getImageResource has to return a drawable resource id.
        helper.setImageResource(R.id.home_vod_iv,item.getImageResource());
    }


}
