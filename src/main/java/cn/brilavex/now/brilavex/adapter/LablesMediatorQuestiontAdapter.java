/*
 * Renders the labels attached to a mediator detail post as tag chips in the
 * activity_lable_question layout. Each chip shows the label name between hash marks.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LablesMediatorQuestiontAdapter extends BaseQuickAdapter<MediatorDetleBean.Bbs.LabelListBean, BaseViewHolder> {
    private Context context;

    public LablesMediatorQuestiontAdapter(List data, Context context) {
        super(R.layout.activity_lable_question, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediatorDetleBean.Bbs.LabelListBean item) {
        // A labelName of "Fee" shows as "#Fee#"; a null name shows as "#null#".
        helper.setText(R.id.question_tag_tv, "#" + item.labelName + "#");
    }

}
