/*
 * Carries the user's message list. Each entry gives the sender with avatar and user type, the text
 * and creation time as strings, the topic it concerns, its kind and its read flag.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 我的消息 (POST news/list/{jwt})
 */
public class MeMessageBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {

        public int newsId;
        // 话题 id (数字字符串)
        public String newsObjId;
        public String newsUserUuid;
        public String name;
        public String headimgurl;
        public int userType;
        public String newsContent;
        public String createTime;
        // "comm" = 回复了你的话题
        public String newsModel;
        // 0 未读, 1 已读
        public int newsIsRead;
    }
}
