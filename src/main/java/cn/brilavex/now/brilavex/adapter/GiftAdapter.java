/*
 * Shows one page of the gift panel grid out of a shared gift list. getCount, getItem and getItemId
 * turn a position on the page into a list index by adding pageIndex * pageSize, and getView fills
 * a reused or newly inflated cell from that item.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.GiftModel;

/**
 * 礼物面板的一页：第 pageIndex 页的 pageSize 个礼物
 */
public class GiftAdapter extends BaseAdapter {

    private Context context;
    private List<GiftModel> mDatas;
    private int pageIndex;
    private int pageSize;

    public GiftAdapter(Context context, List<GiftModel> mDatas, int pageIndex, int pageSize) {
        this.context = context;
        this.mDatas = mDatas;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // For example, with 10 gifts and pageSize 8, page 0 shows min(8, 10) = 8 cells and page 1
        // shows min(8, 2) = 2.
        return Math.min(pageSize, mDatas.size() - pageIndex * pageSize);
    }

    @Override
    public GiftModel getItem(int position) {
        // Page 1 with pageSize 8 maps position 0 to list index 8.
        return mDatas.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates without attaching because the parent adds the returned view itself; a
            // reused convertView keeps its views, and every one of them is overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_item, parent, false);
        }
        GiftModel item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_gift_price)).setText(item.getPrice());
        // Glide loads the image asynchronously into this cell's ImageView.
        Glide.with(context).load(item.getImgUrl()).into((ImageView) convertView.findViewById(R.id.iv_gift_img));
        return convertView;
    }
}
