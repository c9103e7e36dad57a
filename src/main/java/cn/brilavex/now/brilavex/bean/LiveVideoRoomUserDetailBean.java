/*
 * Response bean with several counts kept as Strings, an isCared flag and a list of UserBean
 * records.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class LiveVideoRoomUserDetailBean extends BaseBean {


    public String carederNum;
    public String likeNum;
    public String jiaboMoney;
    public String liveUserNum;
    public String senGiftNum;
    public List<UserBean> user;
    public boolean isCared;

    /**
     * Static nested class, so UserBean objects need no enclosing LiveVideoRoomUserDetailBean
     * instance.
     */
    public static class UserBean {

        public String uuid;
        public String age;
        public String mobile;
        public String headimgurl;
        public String nickname;
        public String sex;
        public String type;
        public String address;
        public String content;
        public String realname;
        public String remark;


    }
}
