/*
 * Binds reply items into the chird_talk layout as one styled text line per row. The replier's name
 * is shown in blue before the reply text. When a reply target is named, a blue //@ marker with
 * that name and the quoted comment is appended, and the result is rendered through Html.fromHtml.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.ChirdResponseBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChirdResponseAdapter extends BaseQuickAdapter<ChirdResponseBean.ListBean, BaseViewHolder> {
    private Context context;

    public ChirdResponseAdapter(List data, Context context) {
        super(R.layout.chird_talk, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChirdResponseBean.ListBean item) {
        TextView chirld_talk = helper.getView(R.id.chirld_talk);
        String str;
        // A null or empty replayToName picks the short form; any other value adds the quoted
        // target and its comment.
        if (TextUtils.isEmpty(item.replayToName)){
            str = "<font color='#25AFFF'>" + item.name + "：</font>" + item.replayContent;
        }else {
            str = "<font color='#25AFFF'>" + item.name + "：</font>" + item.replayContent + "<font color='#25AFFF'>//@" + item.replayToName + "：</font>" + item.replayToComment;
        }
        chirld_talk.setText(Html.fromHtml(str));

    }
}
