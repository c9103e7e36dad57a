/*
 * Maps a video listing under the base response type and marks it Serializable, so a whole page can
 * be stored or passed as one object. Only videolist has a concrete element type; the three
 * wildcard lists accept any elements and give them back as Object. VideolistBean entries are
 * non-static inner objects, each tied to the VideoListBean that made it.
 */
package cn.brilavex.now.brilavex.bean;

import java.io.Serializable;
import java.util.List;

import rxfamily.bean.BaseBean;

public class VideoListBean extends BaseBean implements Serializable {
    /**
     * mediateCount is stored apart from videolist and can differ from videolist.size(). For
     * example, it may be 40 while videolist holds 10, and nothing here keeps the two in step.
     */
    public int mediateCount;

    /**
     * With List<?>, elements read back only as Object, and only null can be added through these
     * references. Using the elements needs a cast to their real type.
     */
    public List<?> actVideoList;
    public List<?> bbslist;
    public List<?> livelist;
    public List<VideolistBean> videolist;

    public int getMediateCount() {
        return mediateCount;
    }

    public void setMediateCount(int mediateCount) {
        this.mediateCount = mediateCount;
    }

    public List<?> getActVideoList() {
        return actVideoList;
    }

    public void setActVideoList(List<?> actVideoList) {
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

    public List<VideolistBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<VideolistBean> videolist) {
        this.videolist = videolist;
    }

    /**
     * Serializable inner class. Default serialization of one entry also writes its enclosing
     * VideoListBean and, through it, the rest of videolist.
     */
    public class VideolistBean implements Serializable{
        public int commCount;
        public int id;
        public String mdImgurl;
        public String mdLabelb;
        public String mdRemark;
        public String mdTitle;
        public String mdVideourl;
        public int mdViewnum;
        /**
         * playTime is a String here, whereas ViedioListBean.ActVideoListBean keeps its play time
         * as an int.
         */
        public String playTime;
        public String uuid;
        public String realname;

        public int getCommCount() {
            return commCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMdImgurl() {
            return mdImgurl;
        }

        public void setMdImgurl(String mdImgurl) {
            this.mdImgurl = mdImgurl;
        }

        public String getMdLabelb() {
            return mdLabelb;
        }

        public void setMdLabelb(String mdLabelb) {
            this.mdLabelb = mdLabelb;
        }

        public String getMdRemark() {
            return mdRemark;
        }

        public void setMdRemark(String mdRemark) {
            this.mdRemark = mdRemark;
        }

        public String getMdTitle() {
            return mdTitle;
        }

        public void setMdTitle(String mdTitle) {
            this.mdTitle = mdTitle;
        }

        public String getMdVideourl() {
            return mdVideourl;
        }

        public void setMdVideourl(String mdVideourl) {
            this.mdVideourl = mdVideourl;
        }

        public int getMdViewnum() {
            return mdViewnum;
        }

        public void setMdViewnum(int mdViewnum) {
            this.mdViewnum = mdViewnum;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
