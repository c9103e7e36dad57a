/*
 * Response bean whose JiaBoLive field holds a list of BrilaVexLive entries, each made of public
 * String fields that are read directly.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class BrilaVexLiveRoomBean extends BaseBean {

    public List<BrilaVexLive> JiaBoLive;

    public class BrilaVexLive {

        public String headimg;
        public String liveImg;
        public String liveName;

        public String liveStatus;
        public String liveUserUuid;
        public String liveUuid;
        public String realname;
        public String uuid;
        /**
         * watcherCount is a String here, not a number.
         */
        public String watcherCount;

    }
}
