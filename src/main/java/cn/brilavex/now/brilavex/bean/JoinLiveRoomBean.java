/*
 * Response bean holding a like flag and a join date string, each with a getter and a setter.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class JoinLiveRoomBean extends BaseBean {
    public boolean isLike;
    public String joinDate;

    /**
     * Named isIsLike so bean introspection reports a boolean property called isLike.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }
}
