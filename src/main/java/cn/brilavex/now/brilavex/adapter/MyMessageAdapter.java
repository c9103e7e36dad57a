/*
 * Binds message entries to me_item_message rows: the sender's name and avatar, the message text, a
 * relative time, a subtitle for comment replies, an unread dot and a badge chosen by userType. The
 * avatar is registered for the base adapter's child-click callback, so the owning screen handles
 * its taps.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MeMessageBean;
import cn.brilavex.now.brilavex.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MeMessageBean.ListBean, BaseViewHolder> {

    private Context context;

    public MyMessageAdapter(List<MeMessageBean.ListBean> data, Context context) {
        super(R.layout.me_item_message, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MeMessageBean.ListBean item) {
        // The name gets a trailing colon, so a name abc shows as abc:.
        helper.setText(R.id.question_author_tv, item.name + ":")
                .setText(R.id.question_title_tv, item.newsContent)
                .setText(R.id.time_id, DateUtils.getTimeFormatText(DateUtils.showDate(item.createTime)));
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        helper.addOnClickListener(R.id.user_favicon);
        // newsModel must not be null, since equals is called on it. Only "comm" has a subtitle
        // text; other models clear it.
        if (item.newsModel.equals("comm")) {
            helper.setText(R.id.futitile, "回复了你的话题");
        } else {
            helper.setText(R.id.futitile, "");
        }
        ImageView img = helper.getView(R.id.cicle_id);
        // 0 shows the unread dot and 1 hides it while keeping its space; any other value leaves
        // the dot as the row had it before.
        if (item.newsIsRead == 0) {
            img.setVisibility(View.VISIBLE);
        } else if (item.newsIsRead == 1) {
            img.setVisibility(View.INVISIBLE);
        }


        // Unlike the topic adapters there is no comment line; only the jb badge changes.
        ImageView imageView = helper.getView(R.id.jb);

        // 2 hides the badge; 6, 7 and 99, 98 and 97 show layericon, yellow, red and blue; any
        // other value leaves the badge unchanged from the row's last binding.
        if (item.userType == 2) {

            imageView.setVisibility(View.INVISIBLE);


        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.layericon);


        } else if (item.userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);


        } else if (item.userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);


        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);


        } else if (item.userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);


        }

    }


}
