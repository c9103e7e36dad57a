/*
 * Maps a video listing under the base response type like VideoListBean, but with the typing
 * reversed. actVideoList holds ActVideoListBean items, while videolist, bbslist and livelist are
 * wildcard lists whose elements come back as Object. Unlike VideoListBean, this class is not
 * Serializable.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class ViedioListBean extends BaseBean {

    /**
     * mediateCount is independent of the lists' sizes, and nothing here checks it against them.
     */
    public int mediateCount;
    /**
     * Null until set. The setter keeps the caller's list reference, not a copy.
     */
    public List<ActVideoListBean> actVideoList;
    public List<?> bbslist;
    public List<?> livelist;
    /**
     * Has the same field name as VideoListBean.videolist but is typed List<?>, so code moved
     * between the two classes needs its casts changed.
     */
    public List<?> videolist;

    public int getMediateCount() {
        return mediateCount;
    }

    public void setMediateCount(int mediateCount) {
        this.mediateCount = mediateCount;
    }

    public List<ActVideoListBean> getActVideoList() {
        return actVideoList;
    }

    public void setActVideoList(List<ActVideoListBean> actVideoList) {
        this.actVideoList = actVideoList;
    }

    public List<?> getBbslist() {
        return bbslist;
    }

    public void setBbslist(List<?> bbslist) {
        this.bbslist = bbslist;
    }

    public List<?> getLivelist() {
        return livelist;
    }

    public void setLivelist(List<?> livelist) {
        this.livelist = livelist;
    }

    public List<?> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<?> videolist) {
        this.videolist = videolist;
    }

    /**
     * A static nested class. It holds no
     * reference to a ViedioListBean and can be created on its own with new
     * ViedioListBean.ActVideoListBean().
     */
    public static class ActVideoListBean {

        public int actvideoId;
        public String actvideoImgUrl;
        /**
         * An int, unlike the String playTime in VideoListBean entries. Its unit is not defined in
         * this class.
         */
        public int actvideoPlayTime;
        public String actvideoRemark;
        public String actvideoTitle;
        public String actvideoUrl;
        /**
         * viewnum, like actvideoId, accepts any int, including negatives, and no check is made.
         */
        public int viewnum;

        public int getActvideoId() {
            return actvideoId;
        }

        public void setActvideoId(int actvideoId) {
            this.actvideoId = actvideoId;
        }

        public String getActvideoImgUrl() {
            return actvideoImgUrl;
        }

        public void setActvideoImgUrl(String actvideoImgUrl) {
            this.actvideoImgUrl = actvideoImgUrl;
        }

        public int getActvideoPlayTime() {
            return actvideoPlayTime;
        }

        public void setActvideoPlayTime(int actvideoPlayTime) {
            this.actvideoPlayTime = actvideoPlayTime;
        }

        public String getActvideoRemark() {
            return actvideoRemark;
        }

        public void setActvideoRemark(String actvideoRemark) {
            this.actvideoRemark = actvideoRemark;
        }

        public String getActvideoTitle() {
            return actvideoTitle;
        }

        public void setActvideoTitle(String actvideoTitle) {
            this.actvideoTitle = actvideoTitle;
        }

        public String getActvideoUrl() {
            return actvideoUrl;
        }

        public void setActvideoUrl(String actvideoUrl) {
            this.actvideoUrl = actvideoUrl;
        }

        public int getViewnum() {
            return viewnum;
        }

        public void setViewnum(int viewnum) {
            this.viewnum = viewnum;
        }
    }
}
