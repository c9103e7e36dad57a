/*
 * Holds a list response with its own code and msg fields and a list of ListBean live entries, each
 * exposed as public fields and through matching getters and setters.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

/**
 * Neither extends BaseBean nor implements Serializable, unlike most beans in this package.
 */
public class ShowListBean {

    public int code;
    public String msg;
    public List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each entry is bound to an enclosing ShowListBean instance.
     */
    public class ListBean {

        public String liveImg;
        public String uuid;
        public String liveStatus;
        public String liveUuid;
        public String liveName;
        /**
         * watcherCount is an int here, whereas BrilaVexLive and LiveVideoRoom keep it as a String.
         */
        public int watcherCount;

        public String getLiveImg() {
            return liveImg;
        }

        public void setLiveImg(String liveImg) {
            this.liveImg = liveImg;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveUuid() {
            return liveUuid;
        }

        public void setLiveUuid(String liveUuid) {
            this.liveUuid = liveUuid;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public int getWatcherCount() {
            return watcherCount;
        }

        public void setWatcherCount(int watcherCount) {
            this.watcherCount = watcherCount;
        }
    }
}
