/*
 * Shows each mediator as a respose_item row with the real name and an avatar loaded by Glide;
 * head_icon replaces an avatar that fails to load.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MediatorBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MediatorAdapter extends BaseQuickAdapter<MediatorBean.ListBean, BaseViewHolder> {

    public MediatorAdapter(List<MediatorBean.ListBean> data) {
        super(R.layout.respose_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediatorBean.ListBean item) {

        helper.setText(R.id.name_id, item.userRealname);
        // crossFade fades the loaded avatar in rather than swapping it in at once.
        Glide.with(mContext).load(item.userHeadimgurl).error(R.mipmap.head_icon) .crossFade().into((ImageView) helper.getView(R.id.user_favicon));

    }
}
