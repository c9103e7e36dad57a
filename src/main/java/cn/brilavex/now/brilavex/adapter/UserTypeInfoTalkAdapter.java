/*
 * Binds a user's forum posts to a layout chosen by the caller, in the same steps as a question
 * row. Each row shows time and counts, a wrapping label strip whose taps open
 * LablesQuestionsActivity, and either text with an optional first image or an audio player. It
 * also shows an avatar and a type badge with a source line. Apart from the label chips, no click
 * handling is set up here. Each bind also logs the user type at error level.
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
import cn.brilavex.now.brilavex.bean.UserTypeInfos;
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

public class UserTypeInfoTalkAdapter extends BaseQuickAdapter<UserTypeInfos.BbsListBean, BaseViewHolder> {
    /**
     * Serves the label-screen intent, the window service and dimension lookup; Glide uses the
     * inherited mContext.
     */
    private Context context;

    public UserTypeInfoTalkAdapter(int layoutResId, List<UserTypeInfos.BbsListBean> data, Context context) {
        // The layout id comes from the caller, and that layout must contain every view id that
        // convert reads.
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserTypeInfos.BbsListBean item) {
        // The release time is formatted by DateUtils.showDate and then getTimeFormatText.
        helper
                .setText(R.id.question_date_tv, DateUtils.getTimeFormatText(DateUtils.showDate(item.releaseTime)));
        // Counts are concatenated into fixed labels; for example, bbsShareNum 3 gives 分享(3).
        helper.setText(R.id.question_author_tv, "话题来自：" + item.name)
                .setText(R.id.question_title_tv, item.bbsTitle)
                .setText(R.id.question_response_tv, "回复(" + item.commNum + ")")
                .setText(R.id.question_share_tv, "分享(" + item.bbsShareNum + ")")
                .setText(R.id.question_collection_tv, "收藏(" + item.collectNum + ")");
        RecyclerView ly = helper.getView(R.id.ry_id);
        // A new flexbox manager and label adapter are made per bind, so a recycled nested list
        // always shows this item's labels, wrapped into rows.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        ly.setLayoutManager(manager);
        ly.setHasFixedSize(true);
        // The label strip stays out of nested scrolling, so scrolling is left to the outer list.
        ly.setNestedScrollingEnabled(false);
        LablesQuestiontUserInfoAdapter adapter = new LablesQuestiontUserInfoAdapter(item.labelList, context);
        adapter.openLoadAnimation();
        ly.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes this item's labelList, the same list the chip adapter was
                // given; the name and id go out as the txt and id extras.
                UserTypeInfos.BbsListBean.LabelListBean labelListBean = item.labelList.get(position);
                Intent intent = new Intent(context, LablesQuestionsActivity.class);
                intent.putExtra("txt",labelListBean.labelName);
                intent.putExtra("id",labelListBean.labelId);
                context.startActivity(intent);
            }
        });
        TextView from = helper.getView(R.id.question_author_from);
        // bbsType 0 shows text; any other value shows the audio player. Each branch sets all four
        // views, so a recycled row keeps no visibility from an earlier item.
        if (item.bbsType == 0) {
            helper.setVisible(R.id.audio_player, false);
            helper.setVisible(R.id.question_content_tv, true);
            helper.setVisible(R.id.tv_detail, true);
            TextView textView = (TextView) helper.getView(R.id.question_content_tv);
            // A null, empty or literal null first-image string hides the image; otherwise it loads
            // with default_banner_icon on error.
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
            // Screen width in pixels becomes widthRatio, and R.dimen.h in pixels, truncated to an
            // int, becomes heightRatio; both are set before setUp.
            int width = wm.getDefaultDisplay().getWidth();
            BrilaVexAudioRelPlayer brilaVexAudioPlayer = ((BrilaVexAudioRelPlayer) helper.getView(R.id.audio_player));
            brilaVexAudioPlayer.widthRatio = width;
            brilaVexAudioPlayer.heightRatio = (int) context.getResources().getDimension(R.dimen.h);
            // homeDetails serves as both the first and the third setUp argument.
            brilaVexAudioPlayer.setUp(item.homeDetails, 1, item.homeDetails);
        }
        // Avatar from headimgurl, with head_icon if the load fails.
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        final ImageView imageView = (ImageView) helper.getView(R.id.jb);
        // Runs on every bind, so scrolling writes one log line per row shown.
        Log.e("--main--", item.userType + "mt2");
        // Types 6, 7, 97, 98 and 99 show a badge and the source line: yellow for 6, 7 and 99, red
        // for 98, blue for 97. Type 2 and any other value hide the badge but keep its space, and
        // remove the source line.
        if (item.userType == 2) {
            imageView.setVisibility(View.INVISIBLE);
            from.setVisibility(View.GONE);
        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            from.setVisibility(View.VISIBLE);
            // The source line is item.comment behind a fixed prefix; a null comment appears as the
            // text null.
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
            helper.setText(R.id.question_author_from, "家播认证:" +  item.comment);
        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            from.setVisibility(View.VISIBLE);
            helper.setText(R.id.question_author_from, "家播认证:" +  item.comment);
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
