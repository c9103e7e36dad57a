/*
 * Binds live-replay entries to a caller-chosen layout. Every row gets the same fixed title and
 * duration text, because convert reads no field of the item.
 */
package cn.brilavex.now.brilavex.adapter;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShowLineAdapter extends BaseQuickAdapter<MediatorDetleBean.Lives, BaseViewHolder> {


    public ShowLineAdapter(int layoutResId, List<MediatorDetleBean.Lives> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediatorDetleBean.Lives item) {
        // Both texts are constants, so the rows differ only in their position.
        helper.setText(R.id.tv_title,"直播室回放")
                .setText(R.id.time,"时长23分");

    }
}
