/*
 * Carries a video's comments. Each comment has its author, text, user type, a reply count and its
 * replies, and each reply names its author and the person it answers.
 */
package cn.brilavex.now.brilavex.bean;

import java.io.Serializable;
import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 视频评论列表 (POST mediate_comm/{comm_mediate_uuid}/list)
 */
public class VideoCommentBean extends BaseBean {

    public List<MediateCommListBean> mediateCommList;

    /**
     * Same shape as TalkBean.ListBean (commUserUuid for userUuid). Passed as a Serializable extra.
     */
    public static class MediateCommListBean implements Serializable {

        public int commId;
        public String name;
        public String commContent;
        public String headimgurl;
        public int userType;
        public String commUserUuid;
        public String comment;
        public int replayCounts;
        public List<CommReplayListBean> commReplayList;
    }

    /**
     * Must stay Serializable as well, because it sits inside the reply list of each comment that
     * is serialized as an extra.
     */
    public static class CommReplayListBean implements Serializable {

        public String name;
        public String replayContent;
        public String replayToName;
        public String replayToComment;
    }
}
