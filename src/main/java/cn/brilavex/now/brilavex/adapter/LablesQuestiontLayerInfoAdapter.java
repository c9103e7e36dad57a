/*
 * Displays the labels of a post in layer info results as tag chips in the activity_lable_question
 * layout, one chip per label.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LablesQuestiontLayerInfoAdapter extends BaseQuickAdapter<LayersInfoBean.BbsListBean.LabelListBean, BaseViewHolder> {
    private Context context;

    public LablesQuestiontLayerInfoAdapter(List data, Context context) {
        super(R.layout.activity_lable_question, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LayersInfoBean.BbsListBean.LabelListBean item) {
        // A label named "Loan" renders as "#Loan#"; a null name renders as "#null#" through string
        // concatenation.
        helper.setText(R.id.question_tag_tv, "#" + item.labelName + "#");
    }

}
