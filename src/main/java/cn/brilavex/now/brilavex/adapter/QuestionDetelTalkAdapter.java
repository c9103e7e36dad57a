/*
 * Binds one reply comment under a question. The row shows the author, date, like and dislike
 * counts with icons, up to two nested replies as coloured HTML, and either text or an audio
 * player. Taps on the like count, dislike count, avatar and lv_id are registered as child clicks,
 * so the owning screen handles them through the base class callback. Several branches cover only
 * listed values, so an unmatched value leaves the recycled views as an earlier row set them.
 */
package cn.brilavex.now.brilavex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.utils.DateUtils;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuestionDetelTalkAdapter extends BaseQuickAdapter<TalkBean.ListBean, BaseViewHolder> {

    /**
     * Context from the caller, used here for drawables, the window service and dimensions. Glide
     * image loads use the base class's mContext instead.
     */
    private Context context;

    /**
     * The row layout is fixed to question_item_talk_chaird, and data holds the TalkBean.ListBean
     * entries.
     */
    public QuestionDetelTalkAdapter(List data, Context context) {
        super(R.layout.question_item_talk_chaird, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, TalkBean.ListBean item) {

        helper.setText(R.id.question_date_tv, DateUtils.getTimeFormatText(DateUtils.showDate(item.releaseTime)));
        // commLike and commDisLike are shown as plain numbers, made into strings by appending "".
        helper.setText(R.id.question_author_tv, "回复来自：" + item.name).setText(R.id.question_response_tv, item.commLike + "")
                .setText(R.id.question_share_tv, item.commDisLike + "");
        // Registering these ids sends their taps to the adapter's OnItemChildClickListener along
        // with this row's position, instead of to the item click.
        helper.addOnClickListener(R.id.question_response_tv);
        helper.addOnClickListener(R.id.question_share_tv);
        helper.addOnClickListener(R.id.user_favicon);
        helper.addOnClickListener(R.id.lv_id);
       TextView  zan = helper.getView(R.id.question_response_tv);
       TextView  cai = helper.getView(R.id.question_share_tv);

        TextView talkSize = helper.getView(R.id.chirld_talk_size);
        TextView chirld_talk = helper.getView(R.id.chirld_talk);
        TextView chirld_talk1 = helper.getView(R.id.chirld_talk1);

        RelativeLayout response_id = helper.getView(R.id.response_id);
        // Each reply is built as HTML: the replier's name and a full-width colon in #25AFFF, then
        // the content. If replayToName is non-empty, a coloured "//@name：" and replayToComment
        // follow. For example, name A, content hi, replayToName B and comment ok give A：hi//@B：ok,
        // with A： and //@B： in blue.
        String firstReply = "";
        // replayCounts decides which lines appear. commReplayList must hold at least
        // min(replayCounts, 2) entries, or get throws.
        if (item.replayCounts == 1) {
            response_id.setVisibility(View.VISIBLE);
            chirld_talk.setVisibility(View.VISIBLE);
            chirld_talk1.setVisibility(View.GONE);
            talkSize.setVisibility(View.GONE);
            if(TextUtils.isEmpty(item.commReplayList.get(0).replayToName)){
                firstReply =  "<font color='#25AFFF'>" + item.commReplayList.get(0).name + "：</font>" + item.commReplayList.get(0).replayContent;
            }else{
                firstReply =  "<font color='#25AFFF'>" + item.commReplayList.get(0).name + "：</font>" + item.commReplayList.get(0).replayContent + "<font color='#25AFFF'>//@" + item.commReplayList.get(0).replayToName +"：</font>" + item.commReplayList.get(0).replayToComment;
            }

            chirld_talk.setText(Html.fromHtml(firstReply));

            // The summary text is set here, but talkSize stays GONE when there is only one reply.
            talkSize.setText("查看全部" + item.replayCounts + "条回复");

        } else if (item.replayCounts >= 2) {
            String secondReply = "";
            response_id.setVisibility(View.VISIBLE);
            chirld_talk.setVisibility(View.VISIBLE);
            chirld_talk1.setVisibility(View.VISIBLE);
            // Exactly 2 replies both fit, so the summary is hidden. With more, for example
            // replayCounts 5, two replies show along with 查看全部5条回复.
            if (item.replayCounts == 2) {
                talkSize.setVisibility(View.GONE);
            } else if (item.replayCounts > 2) {
                talkSize.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(item.commReplayList.get(0).replayToName)){
                firstReply =  "<font color='#25AFFF'>" + item.commReplayList.get(0).name + "：</font>" + item.commReplayList.get(0).replayContent;
            }else{
                firstReply =  "<font color='#25AFFF'>" + item.commReplayList.get(0).name + "：</font>" + item.commReplayList.get(0).replayContent + "<font color='#25AFFF'>//@" + item.commReplayList.get(0).replayToName +"：</font>" + item.commReplayList.get(0).replayToComment;
            }
            chirld_talk.setText(Html.fromHtml(firstReply));

            if(TextUtils.isEmpty(item.commReplayList.get(1).replayToName)){
                secondReply =  "<font color='#25AFFF'>" + item.commReplayList.get(1).name + "：</font>" + item.commReplayList.get(1).replayContent;
            }else{
                secondReply =  "<font color='#25AFFF'>" + item.commReplayList.get(1).name + "：</font>" + item.commReplayList.get(1).replayContent + "<font color='#25AFFF'>//@" + item.commReplayList.get(1).replayToName +"：</font>" + item.commReplayList.get(1).replayToComment;
            }
            chirld_talk1.setText(Html.fromHtml(secondReply));

            talkSize.setText("查看全部" + item.replayCounts + "条回复");

        } else if (item.replayCounts == 0) {
            response_id.setVisibility(View.GONE);
            chirld_talk.setVisibility(View.GONE);
            chirld_talk1.setVisibility(View.GONE);
            talkSize.setVisibility(View.GONE);
        }


        // likeOrDisLike 0 uses zanhighlight, 1 uses caihighlight, and 2 shows both plain icons.
        // Any other value keeps the holder's current icons.
        if (item.likeOrDisLike == 0){

            Drawable drawable = context.getResources().getDrawable(R.mipmap.zanhighlight);//获取图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//使其能够显示，否则无图显示,getMinimumWidth()获取的是图片实际的宽高，也可以直接设定
            zan.setCompoundDrawables(drawable, null, null, null);
            Drawable caiDrawable = context.getResources().getDrawable(R.mipmap.cai);//获取图片
            caiDrawable.setBounds(0, 0, caiDrawable.getMinimumWidth(), caiDrawable.getMinimumHeight());//使其能够显示，否则无图显示,getMinimumWidth()获取的是图片实际的宽高，也可以直接设定
            cai.setCompoundDrawables(caiDrawable, null, null, null);
        }else if (item.likeOrDisLike == 1){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zan);//获取图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//使其能够显示，否则无图显示,getMinimumWidth()获取的是图片实际的宽高，也可以直接设定
            zan.setCompoundDrawables(drawable, null, null, null);
            Drawable caiDrawable = context.getResources().getDrawable(R.mipmap.caihighlight);//获取图片
            caiDrawable.setBounds(0, 0, caiDrawable.getMinimumWidth(), caiDrawable.getMinimumHeight());//使其能够显示，否则无图显示,getMinimumWidth()获取的是图片实际的宽高，也可以直接设定
            cai.setCompoundDrawables(caiDrawable, null, null, null);
        }else if (item.likeOrDisLike == 2){
            Drawable drawable = context.getResources().getDrawable(R.mipmap.zan);//获取图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//使其能够显示，否则无图显示,getMinimumWidth()获取的是图片实际的宽高，也可以直接设定
            zan.setCompoundDrawables(drawable, null, null, null);
            Drawable caiDrawable = context.getResources().getDrawable(R.mipmap.cai);//获取图片
            caiDrawable.setBounds(0, 0, caiDrawable.getMinimumWidth(), caiDrawable.getMinimumHeight());//使其能够显示，否则无图显示,getMinimumWidth()获取的是图片实际的宽高，也可以直接设定
            cai.setCompoundDrawables(caiDrawable, null, null, null);
        }
        // commType 1 shows the audio player and passes commContent as the first and third argument
        // of setUp. Any other value shows commContent as text.
        if (item.commType == 1) {
            helper.setVisible(R.id.question_content_tv, false);
            helper.setVisible(R.id.audio_player, true);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The player's widthRatio gets the screen width in pixels, and its heightRatio gets
            // R.dimen.h cast to int pixels.
            int width = wm.getDefaultDisplay().getWidth();
            BrilaVexAudioRelPlayer brilaVexAudioPlayer = helper.getView(R.id.audio_player);
            brilaVexAudioPlayer.widthRatio = width;
            brilaVexAudioPlayer.heightRatio = (int) context.getResources().getDimension(R.dimen.h);
            brilaVexAudioPlayer.setUp(item.commContent, 1, item.commContent);

        } else {
            helper.setVisible(R.id.audio_player, false);
            helper.setVisible(R.id.question_content_tv, true);
            helper.setText(R.id.question_content_tv, item.commContent);
        }
        // The badge mapping here differs from the topic list in two ways: the from line shows
        // comment alone, and userType 6 uses layericon. Values outside 2, 6, 7, 97, 98 and 99
        // change nothing.
        TextView from = helper.getView(R.id.question_author_from);
        ImageView imageView = helper.getView(R.id.jb);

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
        }
        // The avatar is loaded last, and head_icon is shown if loading fails.
        Glide.with(mContext).load(item.headimgurl).
                error(R.mipmap.head_icon).
                crossFade().
                into((ImageView) helper.getView(R.id.user_favicon));
    }
}
