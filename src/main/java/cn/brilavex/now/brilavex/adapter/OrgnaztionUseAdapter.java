/*
 * Binds one member row from layers_info_item: a name label, a read-only RichEditor showing
 * userGoodtype after a fixed prefix, the avatar, and a badge icon chosen by userType.
 */
package cn.brilavex.now.brilavex.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class OrgnaztionUseAdapter extends BaseQuickAdapter<OrgnizationInfoBean.ListBean, BaseViewHolder> {

    public OrgnaztionUseAdapter(List data) {
        super(R.layout.layers_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrgnizationInfoBean.ListBean item) {

        helper.setText(R.id.tv_userName, "姓名：" + item.userRealname);
        RichEditor richEditor = helper.getView(R.id.tv_user_comment);

        // The editor is set up again on every bind: height 20, font size 15, black text, input
        // disabled so it only displays, and asset img.css loaded before setHtml.
        richEditor.setEditorHeight(20);
        richEditor.setEditorFontSize(15);
        richEditor.setEditorFontColor(Color.BLACK);
        richEditor.setInputEnabled(false);
        richEditor.setPadding(5, 0, 0, 10);
        richEditor.loadCSS("file:///android_asset/img.css");
        // userGoodtype is placed into HTML, so any markup it contains is rendered by the editor.
        richEditor.setHtml("擅长处理类型：" + item.userGoodtype);


        Glide.with(mContext).load(item.userHeadimgurl)
                .error(R.mipmap.head_icon)
                .crossFade()
                .into((ImageView) helper.getView(R.id.user_favicon));
        ImageView imageView = helper.getView(R.id.jb);

        // A value other than 2, 6, 7, 97, 98 or 99 leaves the badge as the recycled row last had
        // it. In this adapter, 6 uses layericon.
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
