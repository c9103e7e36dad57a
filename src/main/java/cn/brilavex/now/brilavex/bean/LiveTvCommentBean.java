/*
 * Response bean carrying listComm, a list of Comment entries, each holding avatar, nickname, id
 * and content strings.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class LiveTvCommentBean extends BaseBean {


    public List<Comment> listComm;

    public class Comment {

        public String headimgurl;
        public String nickname;
        public String id;
        public String content;

    }

}
