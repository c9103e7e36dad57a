/*
 * Binds one forum topic per RecyclerView row. Each row gets its header texts, a nested tag list,
 * either text with an optional image or an audio player, the author avatar, and a badge chosen by
 * user type. BaseQuickAdapter calls convert for each row it shows, and the holder may still carry
 * another row's views, so every branch sets visibility explicitly. Tapping a tag starts
 * LablesQuestionsActivity with that tag's name and id.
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
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;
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

public class OrgnazitionTalkAdapter extends BaseQuickAdapter<OrgnizationInfoBean.BbsListBean, BaseViewHolder> {

    /**
     * Context from the caller. It is used to start the tag activity, read the window service and
     * resolve dimensions, while image loads go through the base class's mContext.
     */
    private Context context;

    /**
     * layout_id is the row layout handed to the base class, and data is the list of entries that
     * convert binds one by one.
     */
    public OrgnazitionTalkAdapter(int layout_id, List data, Context context) {
        super(layout_id, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final OrgnizationInfoBean.BbsListBean item) {

        // releaseTime is passed through DateUtils.showDate and then getTimeFormatText before it is
        // shown.
        helper.setText(R.id.question_date_tv, DateUtils.getTimeFormatText(DateUtils.showDate(item.releaseTime)));
        // Counts are joined into fixed labels, so commNum 3 shows as 回复(3).
        helper.setText(R.id.question_author_tv, "话题来自：" + item.name)
                .setText(R.id.question_title_tv, item.bbsTitle)
                .setText(R.id.question_response_tv, "回复(" + item.commNum + ")")
                .setText(R.id.question_share_tv, "分享(" + item.bbsShareNum + ")")
                .setText(R.id.question_collection_tv, "收藏(" + item.collectNum + ")");


        RecyclerView ly = (RecyclerView) helper.getView(R.id.ry_id);

        // A new wrapping row Flexbox manager and tag adapter are made on every bind. Tags flow
        // onto new lines, and no state is carried over from another row's tag list.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);


        ly.setLayoutManager(manager);
        ly.setHasFixedSize(true);
        // With nested scrolling off, the outer list keeps handling scroll gestures over this inner
        // tag list.
        ly.setNestedScrollingEnabled(false);
        LablesQuestiontOrgnizitionInfoAdapter adapter = new LablesQuestiontOrgnizitionInfoAdapter(item.labelList, context);
        adapter.openLoadAnimation();
        ly.setAdapter(adapter);

        // The listener captures the final item, so position indexes this row's own labelList. The
        // tag adapter was built from that same list, so the two stay in step.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrgnizationInfoBean.BbsListBean.LabelListBean labelListBean = item.labelList.get(position);
                Intent intent = new Intent(context, LablesQuestionsActivity.class);
                intent.putExtra("txt", labelListBean.labelName);
                intent.putExtra("id", labelListBean.labelId);
                context.startActivity(intent);
            }
        });
        TextView from = helper.getView(R.id.question_author_from);


        // bbsType 0 takes the text layout; any other value takes the audio layout.
        if (item.bbsType == 0) {

            helper.setVisible(R.id.audio_player, false);
            helper.setVisible(R.id.question_content_tv, true);
            helper.setVisible(R.id.tv_detail, true);

            TextView textView = helper.getView(R.id.question_content_tv);
            // The image is hidden for an empty value and also for the literal text "null".
            // Otherwise Glide loads it and shows default_banner_icon if loading fails.
            if (TextUtils.isEmpty(item.bbsFirstImg) || "null".equals(item.bbsFirstImg)) {
                helper.setVisible(R.id.first_img, false);
            } else {
                helper.setVisible(R.id.first_img, true);
                Glide.with(mContext).
                        load(item.bbsFirstImg).
                        error(R.mipmap.default_banner_icon).
                        crossFade().
                        into((ImageView) helper.getView(R.id.first_img));
            }
            textView.setText(item.homeDetails);
        } else {
            helper.setVisible(R.id.first_img, false);
            helper.setVisible(R.id.question_content_tv, false);
            helper.setVisible(R.id.audio_player, true);
            helper.setVisible(R.id.tv_detail, false);
            /**
             * 通过WindowManager获取
             */
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The screen width in pixels goes into widthRatio, and the R.dimen.h dimension cast to
            // int pixels goes into heightRatio, before setUp is called.
            int width = wm.getDefaultDisplay().getWidth();
            BrilaVexAudioRelPlayer brilaVexAudioPlayer = helper.getView(R.id.audio_player);
            brilaVexAudioPlayer.widthRatio = width;
            brilaVexAudioPlayer.heightRatio = (int) context.getResources().getDimension(R.dimen.h);
            // For audio entries, homeDetails is passed as both the first and the third argument of
            // setUp. Text entries show the same field as their content.
            brilaVexAudioPlayer.setUp(item.homeDetails, 1, item.homeDetails);
        }
        Glide.with(mContext).load(item.headimgurl).
                error(R.mipmap.head_icon).
                crossFade().
                into((ImageView) helper.getView(R.id.user_favicon));
        // userType 2 and any unmatched value hide both the badge and the from line. Values 6, 7
        // and 99 show yellow, 98 shows red and 97 shows blue, each with "家播认证:" plus comment.
        ImageView imageView = helper.getView(R.id.jb);
        Log.e("--main--", item.userType + "mt2");
        if (item.userType == 2) {
            // INVISIBLE keeps the badge's space in the layout, while GONE removes the from line
            // completely.
            imageView.setVisibility(View.INVISIBLE);
            from.setVisibility(View.GONE);
        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, "家播认证:" + item.comment);
        } else if (item.userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, "家播认证:" + item.comment);
        } else if (item.userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, "家播认证:" + item.comment);
        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, "家播认证:" + item.comment);
        } else if (item.userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, "家播认证:" + item.comment);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            from.setVisibility(View.GONE);
        }
    }
}
