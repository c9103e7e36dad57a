/*
 * Binds each question post to a question_item row: author, title, release time and counts, a
 * wrapping strip of label chips, an avatar, then either text with an optional first image or an
 * audio player, and a badge chosen by user type. Tapping a label chip opens
 * LablesQuestionsActivity with that label's name and id. Taps on the audio player and the avatar
 * are only registered here and go to whatever child-click listener the host sets on this adapter.
 * The constructor's context serves the intent, the window service and resources, while Glide loads
 * through the inherited mContext.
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
import cn.brilavex.now.brilavex.bean.QuestionBean;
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

public class QuestionListAdapter extends BaseQuickAdapter<QuestionBean.ListBean, BaseViewHolder> {
    /**
     * Used for the label-screen intent, the window service and dimension lookup; image loads use
     * the base adapter's mContext instead.
     */
    private Context context;

    public QuestionListAdapter(List<QuestionBean.ListBean> data, Context context) {
        // Every row inflates R.layout.question_item, so that layout must contain each view id that
        // convert looks up.
        super(R.layout.question_item, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QuestionBean.ListBean item) {
        // The release time goes through DateUtils.showDate, and that result through
        // getTimeFormatText, before it is shown.
        helper
                .setText(R.id.question_date_tv, DateUtils.getTimeFormatText(DateUtils.showDate(item.releaseTime)));
        // Registers the audio player as a child-click target, so its taps are reported through the
        // adapter's item-child-click listener with this row's position.
        helper.addOnClickListener(R.id.audio_player);
        // Counts are concatenated into fixed labels; for example, commNum 5 gives 回复(5), and a
        // null name shows as the text null after the prefix.
        helper.setText(R.id.question_author_tv, "话题来自：" + item.name)
                .setText(R.id.question_title_tv, item.bbsTitle)
                .setText(R.id.question_response_tv, "回复(" + item.commNum + ")")
                .setText(R.id.question_share_tv, "分享(" + item.bbsShareNum + ")")
                .setText(R.id.question_collection_tv, "收藏(" + item.collectNum + ")");
        final TextView from = helper.getView(R.id.question_author_from);
        RecyclerView ly = helper.getView(R.id.ry_id);
        // A fresh flexbox manager and label adapter are built on every bind, because the nested
        // RecyclerView is recycled with the row and must show this item's labels. ROW with WRAP
        // lays the chips left to right and breaks them onto new lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        ly.setLayoutManager(manager);
        ly.setHasFixedSize(true);
        // Keeps the label strip out of nested scrolling with the outer list, so scrolling gestures
        // belong to the outer list.
        ly.setNestedScrollingEnabled(false);
        LablesQuestiontAdapter adapter = new LablesQuestiontAdapter(item.labelList, context);
        adapter.openLoadAnimation();
        ly.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener captures this row's item, so position indexes the same labelList
                // that feeds the label adapter; the name and id travel as the txt and id extras.
                QuestionBean.ListBean.LabelListBean labelListBean = item.labelList.get(position);
                Intent intent = new Intent(context, LablesQuestionsActivity.class);
                intent.putExtra("txt", labelListBean.labelName);
                intent.putExtra("id", labelListBean.labelId);
                context.startActivity(intent);
            }
        });

        // Loads the avatar from headimgurl and shows head_icon if the load fails.
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        // bbsType 0 gives the text layout; any other value switches to the audio player. Each
        // branch sets the visibility of all four content views, because a recycled row otherwise
        // keeps the previous item's state.
        if (item.bbsType == 0) {
            helper.setVisible(R.id.audio_player, false);
            helper.setVisible(R.id.question_content_tv, true);
            helper.setVisible(R.id.tv_detail, true);
            TextView textView = (TextView) helper.getView(R.id.question_content_tv);
            // The first image counts as absent when it is null, empty or the literal text null;
            // otherwise it loads with default_banner_icon as the error image.
            if (!TextUtils.isEmpty(item.bbsFirstImg) && !"null".equals(item.bbsFirstImg)) {
                helper.setVisible(R.id.first_img, true);
                Glide.with(mContext).load(item.bbsFirstImg).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.first_img));
            } else {
                helper.setVisible(R.id.first_img, false);
            }
            textView.setText(item.homeDetails);
        } else {
            helper.setVisible(R.id.first_img, false);
            helper.setVisible(R.id.question_content_tv, false);
            helper.setVisible(R.id.audio_player, true);
            helper.setVisible(R.id.tv_detail, false);
            // 获取屏幕的宽度
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Screen width in pixels becomes the player's widthRatio. The R.dimen.h dimension,
            // converted to pixels and truncated to an int, becomes heightRatio. Both are set
            // before setUp runs.
            int width = wm.getDefaultDisplay().getWidth();
            BrilaVexAudioRelPlayer brilaVexAudioPlayer = ((BrilaVexAudioRelPlayer) helper.getView(R.id.audio_player));
            brilaVexAudioPlayer.widthRatio = width;
            brilaVexAudioPlayer.heightRatio = (int) context.getResources().getDimension(R.dimen.h);
            // homeDetails is passed as both the first and the third argument of setUp.
            brilaVexAudioPlayer.setUp(item.homeDetails, 1, item.homeDetails);
        }
        final ImageView imageView = (ImageView) helper.getView(R.id.jb);
        // Avatar taps are reported as child clicks, like the audio player's.
        helper.addOnClickListener(R.id.user_favicon);
        // Type 2 hides the badge but keeps its space, and removes the source line. Types 6, 7, 97,
        // 98 and 99 each show a badge chosen for the type, plus item.comment unchanged. Any other
        // type is shown as type 2.
        if (item.userType == 2) {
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
