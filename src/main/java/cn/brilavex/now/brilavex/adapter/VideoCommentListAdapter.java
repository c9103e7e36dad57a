/*
 * Binds comments on a mediation video to video_comment_item rows: name, text, avatar and a
 * user-type badge. Up to two replies are previewed under a comment, with the total reply count
 * shown below them. Taps on the rv_id area and on the avatar are registered as child clicks for
 * the host's listener. Each bind sets the visibility of the whole reply block, so recycled rows
 * show only their own replies.
 */
package cn.brilavex.now.brilavex.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoCommentListAdapter extends BaseQuickAdapter<VideoCommentBean.MediateCommListBean, BaseViewHolder> {

    public VideoCommentListAdapter(List<VideoCommentBean.MediateCommListBean> data) {
        // Shares the video_comment_item layout, including the jb badge and the reply views used
        // below.
        super(R.layout.video_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentBean.MediateCommListBean item) {
        // Shows the commenter's name and the comment's text from this item.
        helper.setText(R.id.tv_userName,item.name)
                .setText(R.id.tv_user_comment,item.commContent);
        // Loads the avatar from headimgurl, with head_icon if the load fails.
        Glide.with(mContext).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((ImageView) helper.getView(R.id.user_favicon));
        ImageView imageView = helper.getView(R.id.jb);
        // Both views report taps through the item-child-click listener with this row's position.
        helper.addOnClickListener(R.id.rv_id);
        helper.addOnClickListener(R.id.user_favicon);
        // Type 2 and any unlisted type hide the badge but keep its space; types 6, 7, 97, 98 and
        // 99 each pick a badge image.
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
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        TextView talkSize = helper.getView(R.id.chirld_talk_size);
        TextView chirld_talk = helper.getView(R.id.chirld_talk);
        TextView chirld_talk1 = helper.getView(R.id.chirld_talk1);
        RelativeLayout response_id = helper.getView(R.id.response_id);
        // Exactly one reply shows one preview line, and exactly two show both. Any other size, 0
        // or more than two, hides the whole block. commReplayList must not be null, since size()
        // is called on it.
        if (item.commReplayList.size()==1){
            response_id.setVisibility(View.VISIBLE);
            chirld_talk.setVisibility(View.VISIBLE);
            chirld_talk1.setVisibility(View.GONE);
            talkSize.setVisibility(View.VISIBLE);
            //设置回复评论时的显示规则  若有回复的评论不为空则显示No1@.... 若为空则显示No1 ......
            String firstReply;
            // Html.fromHtml turns the font tags into coloured spans, so the replier's name and
            // colon are coloured and the content is not.
            if (TextUtils.isEmpty(item.commReplayList.get(0).replayToName)){
                firstReply="<font color='#25AFFF'>"+
                        item.commReplayList.get(0).name+"："+"</font>"
                        +item.commReplayList.get(0).replayContent;
            }else{
                // With name A, content hi, replayToName B and replayToComment ok, this renders
                // A：hi//@B：ok, with A： and //@B： in #25AFFF.
                firstReply="<font color='#25AFFF'>"+
                        item.commReplayList.get(0).name+"："+"</font>"
                        +item.commReplayList.get(0).replayContent+
                        "<font color='#25AFFF'>"+"//@"+item.commReplayList.get(0).replayToName+"："+"</font>"+item.commReplayList.get(0).replayToComment;
            }
            chirld_talk.setText(Html.fromHtml(firstReply));
            // The total comes from replayCounts, not from the list size, so it can exceed the two
            // replies at most that are previewed.
            talkSize.setText("查看全部"+item.replayCounts+"条评论");
        }else if (item.commReplayList.size()==2){
            response_id.setVisibility(View.VISIBLE);
            chirld_talk.setVisibility(View.VISIBLE);
            chirld_talk1.setVisibility(View.VISIBLE);
            talkSize.setVisibility(View.VISIBLE);
            //设置回复评论时的显示规则  若有回复的评论不为空则显示No1@.... 若为空则显示No1 ......
            String firstReply,secondReply;
            if (TextUtils.isEmpty(item.commReplayList.get(0).replayToName)){
                firstReply="<font color='#25AFFF'>"+
                        item.commReplayList.get(0).name+"："+"</font>"
                        +item.commReplayList.get(0).replayContent;
            }else{
                firstReply="<font color='#25AFFF'>"+
                        item.commReplayList.get(0).name+"："+"</font>"
                        +item.commReplayList.get(0).replayContent+
                        "<font color='#25AFFF'>"+"//@"+item.commReplayList.get(0).replayToName+"："+"</font>"+item.commReplayList.get(0).replayToComment;
            }
            chirld_talk.setText(Html.fromHtml(firstReply));
            // The second reply follows the same rule as the first, read from index 1.
            if (TextUtils.isEmpty(item.commReplayList.get(1).replayToName)){
                secondReply="<font color='#25AFFF'>"+
                        item.commReplayList.get(1).name+"："+"</font>"
                        +item.commReplayList.get(1).replayContent;
            }else{
                secondReply="<font color='#25AFFF'>"+
                        item.commReplayList.get(1).name+"："+"</font>"
                        +item.commReplayList.get(1).replayContent+
                        "<font color='#25AFFF'>"+"//@"+item.commReplayList.get(1).replayToName+"："+"</font>"+item.commReplayList.get(1).replayToComment;
            }
            chirld_talk1.setText(Html.fromHtml(secondReply));
            talkSize.setText("查看全部"+item.replayCounts+"条评论");
        }else {
            // All four reply views are hidden, so no stale text from a recycled row stays on
            // screen.
            response_id.setVisibility(View.GONE);
            chirld_talk.setVisibility(View.GONE);
            chirld_talk1.setVisibility(View.GONE);
            talkSize.setVisibility(View.GONE);
        }
    }
}
