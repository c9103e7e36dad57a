/*
 * Fills one row per stored collection entry with title, remark, a day label built from the saved
 * time, a play count and a cover image; the caller picks the layout.
 */
package cn.brilavex.now.brilavex.adapter;

import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyCollecAdapter extends BaseQuickAdapter<MyCollection,BaseViewHolder>{
    public MyCollecAdapter(int layoutResId, List<MyCollection> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollection item) {
        // Values are read through the Realm accessor methods of MyCollection.
        helper.setText(R.id.tittle_id,item.realmGet$title())
                .setText(R.id.second_tittle_id,item.realmGet$remark())
                .setText(R.id.show_time_id, DateUtils.getDay(DateUtils.formatStr(item.realmGet$time(),"yyyy-MM-dd HH:mm:ss")))
                .setText(R.id.show_num_id,item.realmGet$viewNum()+"播放");
        Glide.with(mContext).load(item.realmGet$img()).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.img_id));
    }
}
