/*
 * Response bean holding a list of LiveVideoRoom entries, each made of public String fields.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class LiveVideoBean extends BaseBean {

    public List<LiveVideoRoom> list;

    /**
     * Declared static, so entries can be created without an enclosing LiveVideoBean.
     */
    public static class LiveVideoRoom {

        public String liveImg;
        public String uuid;
        public String liveUserUuid;
        public String liveName;
        public String watcherCount;
        public String realname;
        public String headimg;
        public String liveUuid;
        public String liveAdd;

    }
}
