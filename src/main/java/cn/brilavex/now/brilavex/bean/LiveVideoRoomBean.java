/*
 * Response bean with a join date and a live uuid, both Strings, exposed as public fields and
 * through matching getters and setters.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class LiveVideoRoomBean extends BaseBean {

    public String joinDate;
    public String liveUuid;


    public String getLiveUuid() {
        return liveUuid;
    }

    public void setLiveUuid(String liveUuid) {
        this.liveUuid = liveUuid;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }
}
