package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 活动视频评论列表 (POST actVideoComm/list)
 */
public class CommTypeBean extends BaseBean {

    public List<ActVideoCommListBean> actVideoCommList;

    /**
     * Same shape as LiveTvCommentBean.Comment, without its id.
     */
    public static class ActVideoCommListBean {

        public String nickname;
        public String content;
        public String headimgurl;
    }
}
