package cn.brilavex.now.brilavex.bean;

/**
 * 评论、赞踩的结果 (PUT bbs_operation/{jwt}, POST bbs_comm/{jwt})。code is read as a String
 * ("200".equals(code)), so this bean does not extend BaseBean. Same fields as the top of TalkBean.
 */
public class QustionCommBean {

    public String code;
    public String msg;
    public int likeNum;
    public int disLikeNum;
}
