/*
 * Binds each post in a user's topic list to a question_item row: header texts with counts, a
 * wrapping row of tappable labels, then either a text body with an optional first image or an
 * audio player, and last the author's avatar and a badge picked by userType. Each bind sets the
 * visibility of these views again from the new item, so a recycled row is redrawn rather than
 * patched. A tap on a label opens LablesQuestionsActivity for that label. A tap on the avatar
 * reaches the owning screen through the base adapter's child-click listener.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.MeTalk;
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

public class MeTalkAdapter extends BaseQuickAdapter<MeTalk.ListBean, BaseViewHolder> {

    /**
     * Used to start the label activity and to reach the window service and resources; Glide loads
     * use the base adapter's own mContext instead.
     */
    private Context context;

    public MeTalkAdapter(List<MeTalk.ListBean> data, Context context) {
        // The row layout is fixed to question_item, so the caller supplies only the list and the
        // context.
        super(R.layout.question_item, data);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final MeTalk.ListBean item) {

        //处理时间
        helper.setText(R.id.question_date_tv, DateUtils.getTimeFormatText(DateUtils.showDate(item.releaseTime)));
        // Counts are joined into the label text, so commNum 3 shows as 回复(3); by Java string rules
        // a null name prints as the word null after the prefix.
        helper.setText(R.id.question_author_tv, "话题来自：" + item.name)
                .setText(R.id.question_title_tv, item.bbsTitle)
                .setText(R.id.question_response_tv, "回复(" + item.commNum + ")")
                .setText(R.id.question_share_tv, "分享(" + item.bbsShareNum + ")")
                .setText(R.id.question_collection_tv, "收藏(" + item.collectNum + ")");
        //标签

        final RecyclerView ly = helper.getView(R.id.ry_id);
        // A new layout manager and label adapter are built on every bind, so a recycled row never
        // keeps the previous post's labels.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        // ROW with WRAP lays labels left to right and starts a new line when one fills; STRETCH
        // makes items in a line share its height.
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        ly.setLayoutManager(manager);
        ly.setHasFixedSize(true);
        // The outer list does all scrolling, so the label list takes no nested scroll of its own.
        ly.setNestedScrollingEnabled(false);
        LablesQuestiontMeTalkAdapter adapter = new LablesQuestiontMeTalkAdapter(item.labelList, context);
        adapter.openLoadAnimation();
        ly.setAdapter(adapter);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes item.labelList, the same list handed to the label adapter, so
                // it maps to the tapped label; its name and id travel as the extras txt and id.
                MeTalk.ListBean.LabelListBean labelListBean = item.labelList.get(position);
                Intent intent = new Intent(context, LablesQuestionsActivity.class);
                intent.putExtra("txt", labelListBean.labelName);
                intent.putExtra("id", labelListBean.labelId);
                context.startActivity(intent);

            }
        });

        final TextView from = helper.getView(R.id.question_author_from);


        // bbsType 0 is a text post; every other value is shown as audio.
        if (item.bbsType == 0) {
            //文字
            helper.setVisible(R.id.audio_player, false);
            helper.setVisible(R.id.question_content_tv, true);

            TextView textView = helper.getView(R.id.question_content_tv);
            // An image counts as missing when it is null, empty or the literal text null, and then
            // first_img is hidden instead of loaded.
            if (TextUtils.isEmpty(item.bbsFirstImg) || "null".equals(item.bbsFirstImg)) {
                helper.setVisible(R.id.first_img, false);
            } else {
                helper.setVisible(R.id.first_img, true);
                // default_banner_icon is shown if the load fails.
                Glide.with(mContext).load(item.bbsFirstImg).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.first_img));
            }
            textView.setText(item.homeDetails);

        } else {

            helper.setVisible(R.id.first_img, false);
            helper.setVisible(R.id.question_content_tv, false);
            helper.setVisible(R.id.audio_player, true);
            helper.setVisible(R.id.tv_detail, false);
            int width;
            // The player is sized from the display width in pixels and the h dimension, which
            // getDimension gives in pixels and the cast truncates, e.g. 48.6 becomes 48.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            width = wm.getDefaultDisplay().getWidth();
            BrilaVexAudioRelPlayer brilaVexAudioPlayer = helper.getView(R.id.audio_player);
            brilaVexAudioPlayer.widthRatio = width;
            brilaVexAudioPlayer.heightRatio = (int) context.getResources().getDimension(R.dimen.h);
            // The same homeDetails field that fills the text body in the other branch is passed
            // here as both the first and the third argument.
            brilaVexAudioPlayer.setUp(item.homeDetails, 1, item.homeDetails);
        }


        // head_icon is shown if the avatar fails to load.
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        helper.addOnClickListener(R.id.user_favicon);

        // Every branch below sets both the jb badge and question_author_from, so no badge or
        // comment line is left over from a recycled row.
        ImageView imageView = helper.getView(R.id.jb);

        // userType 6, 7, 99, 98 and 97 show a badge icon and item.comment. 2 and any other value
        // hide the badge and the comment line.
        if (item.userType == 2) {
            // INVISIBLE keeps the badge's space in the row, while GONE removes the comment line
            // from the layout.
            imageView.setVisibility(View.INVISIBLE);
            from.setVisibility(View.GONE);
        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.layericon);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, item.comment);
        } else if (item.userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, item.comment);
        } else if (item.userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, item.comment);

        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, item.comment);

        } else if (item.userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, item.comment);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            from.setVisibility(View.GONE);
        }


    }

}
