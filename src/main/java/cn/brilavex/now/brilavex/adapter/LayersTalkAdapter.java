/*
 * Binds each forum post into a list row: release time, author, title, counters, a wrapping strip
 * of label chips, and then either text with an optional first image or an audio player. It ends
 * with the avatar and a badge chosen by userType. The nested label list gets a new layout manager
 * and adapter on each bind, and tapping a chip opens LablesQuestionsActivity for that label. The
 * context given to the constructor is used to start that activity and to read the window width and
 * a dimension resource, while Glide loads go through the base adapter's mContext.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.utils.DateUtils;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;
import cn.brilavex.now.brilavex.view.activity.LablesQuestionsActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class LayersTalkAdapter extends BaseQuickAdapter<LayersInfoBean.BbsListBean, BaseViewHolder> {

    /**
     * Held to start LablesQuestionsActivity on label taps and to read the window service and
     * dimension resources for the audio player.
     */
    private Context context;

    /**
     * layout_id goes straight to the base adapter as the row layout; data is the raw list of
     * BbsListBean rows.
     */
    public LayersTalkAdapter(int layout_id, List data, Context context) {
        super(layout_id, data);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder helper, final LayersInfoBean.BbsListBean item) {
        // releaseTime goes through two DateUtils steps, showDate and then getTimeFormatText,
        // before it is shown.
        helper.setText(R.id.question_date_tv, DateUtils.getTimeFormatText(DateUtils.showDate(item.releaseTime)));
        // Counters are joined into their labels, e.g. commNum 5 shows as "回复(5)".
        helper.setText(R.id.question_author_tv, "话题来自：" + item.name)
                .setText(R.id.question_title_tv, item.bbsTitle)
                .setText(R.id.question_response_tv, "回复(" + item.commNum + ")")
                .setText(R.id.question_share_tv, "分享(" + item.bbsShareNum + ")")
                .setText(R.id.question_collection_tv, "收藏(" + item.collectNum + ")");

        // A new FlexboxLayoutManager and adapter are attached on every bind, so a recycled row
        // shows only the current post's labels.
        RecyclerView ly = (RecyclerView) helper.getView(R.id.ry_id);
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        // ROW with WRAP puts chips left to right and starts a new line when the width runs out.
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        ly.setLayoutManager(manager);
        ly.setHasFixedSize(true);
        // Turned off so the inner chip list does not take scroll gestures from the outer list.
        ly.setNestedScrollingEnabled(false);
        LablesQuestiontLayerInfoAdapter adapter = new LablesQuestiontLayerInfoAdapter(item.labelList,context);
        adapter.openLoadAnimation();
        ly.setAdapter(adapter);
        // The listener captures this bind's final item, so a tap always reads the labels of the
        // post shown in this row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The inner adapter was built on item.labelList, so the position it reports
                // indexes the same list; its name goes out as "txt" and its id as "id".
                LayersInfoBean.BbsListBean.LabelListBean labelListBean = item.labelList.get(position);
                Intent intent = new Intent(context, LablesQuestionsActivity.class);
                intent.putExtra("txt",labelListBean.labelName);
                intent.putExtra("id",labelListBean.labelId);
                context.startActivity(intent);
            }
        });
        // Read before the type branch because the badge section at the end sets this view's
        // visibility.
        final  TextView from =   helper.getView(R.id.question_author_from);
        // bbsType 0 shows homeDetails as text; any other value hides the text and passes
        // homeDetails to the audio player instead.
        if (item.bbsType == 0) {
            helper.setVisible(R.id.audio_player, false);
            helper.setVisible(R.id.question_content_tv, true);
            final TextView textView = (TextView) helper.getView(R.id.question_content_tv);
            // The image is shown only when bbsFirstImg is non-empty and is not the literal text
            // "null"; a failed load shows default_banner_icon.
            if (!TextUtils.isEmpty(item.bbsFirstImg) && !"null".equals(item.bbsFirstImg)) {
                helper.setVisible(R.id.first_img, true);
                Glide.with(mContext).load(item.bbsFirstImg).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.first_img));
            } else{
                // Hidden explicitly because a recycled row may still show the previous post's
                // image.
                helper.setVisible(R.id.first_img, false);
            }
            textView.setText(item.homeDetails);
        } else {

            helper.setVisible(R.id.first_img, false);
            helper.setVisible(R.id.question_content_tv, false);
            helper.setVisible(R.id.audio_player, true);
            helper.setVisible(R.id.tv_detail,false);
            // The player gets the default display width as widthRatio and the R.dimen.h dimension,
            // cut to whole pixels, as heightRatio.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            BrilaVexAudioRelPlayer brilaVexAudioPlayer = helper.getView(R.id.audio_player);
            brilaVexAudioPlayer.widthRatio = width;
            brilaVexAudioPlayer.heightRatio = (int) context.getResources().getDimension(R.dimen.h);
            // homeDetails is passed both as the first and the third argument, with 1 between them.
            brilaVexAudioPlayer.setUp(item.homeDetails,
                    1,item.homeDetails);
        }
        // The avatar shows head_icon when headimgurl fails to load.
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));

        ImageView imageView = helper.getView(R.id.jb);
        Log.e("--main--", item.userType + "mt2");
        // userType 2 hides the badge (INVISIBLE, which keeps its space) and removes the source
        // line (GONE). 6, 7 and 99 show a yellow badge, 98 a red one and 97 a blue one, and each
        // of these shows "家播认证:" plus comment. Any other value changes neither view, so a recycled
        // row keeps what its previous post set.
        if (item.userType == 2) {
            imageView.setVisibility(View.INVISIBLE);
            from.setVisibility(View.GONE);
        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from,"家播认证:"+item.comment);

        } else if (item.userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from,"家播认证:"+item.comment);
        } else if (item.userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from,"家播认证:"+item.comment);

        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from,"家播认证:"+item.comment);
        } else if (item.userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from,"家播认证:"+item.comment);
        }

    }


}
