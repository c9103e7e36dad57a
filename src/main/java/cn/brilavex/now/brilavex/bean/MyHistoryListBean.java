/*
 * Holds a response made of an int count, three lists typed only as List<?>, and a typed list of
 * VideolistBean video records. Every field is public and also wrapped by getters and setters that
 * store and return values unchanged, with no copying or null checks. VideolistBean is a non-static
 * inner class, so each record depends on an enclosing MyHistoryListBean.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class MyHistoryListBean extends BaseBean {

    public int mediateCount;
    /**
     * Wildcard lists: elements read back as Object and need a cast, and only null can be added
     * through these references.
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

    /**
     * Accepts a list of any element type, since the parameter is List<?>, and keeps that exact
     * reference.
     */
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
     * Built by hand only through an enclosing instance, for example history.new VideolistBean().
     */
    public class VideolistBean {

        public String uuid;
        public String dictName;
        /**
         * id, mdViewnum and commCount are int here and read as 0 when unset, while the matching
         * Video fields in MediatorDetleBean are Strings.
         */
        public int id;
        public String playTime;
        public String mdTitle;
        public String realname;
        public String mdImgurl;
        public int mdViewnum;
        public String mdRemark;
        public String watchRecordUuid;
        public int commCount;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getMdTitle() {
            return mdTitle;
        }

        public void setMdTitle(String mdTitle) {
            this.mdTitle = mdTitle;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMdImgurl() {
            return mdImgurl;
        }

        public void setMdImgurl(String mdImgurl) {
            this.mdImgurl = mdImgurl;
        }

        public int getMdViewnum() {
            return mdViewnum;
        }

        public void setMdViewnum(int mdViewnum) {
            this.mdViewnum = mdViewnum;
        }

        public String getMdRemark() {
            return mdRemark;
        }

        public void setMdRemark(String mdRemark) {
            this.mdRemark = mdRemark;
        }

        public String getWatchRecordUuid() {
            return watchRecordUuid;
        }

        public void setWatchRecordUuid(String watchRecordUuid) {
            this.watchRecordUuid = watchRecordUuid;
        }

        public int getCommCount() {
            return commCount;
        }

        public void setCommCount(int commCount) {
            this.commCount = commCount;
        }
    }
}
