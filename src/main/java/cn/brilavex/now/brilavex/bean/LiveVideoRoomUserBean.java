/*
 * Each viewer entry in the list carries only a user uuid and an avatar address.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 直播间观众列表 (POST getLiveRoomUsers/getLiveRoomUsers)
 */
public class LiveVideoRoomUserBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {

        public String userUuid;
        public String headimgurl;
    }
}
