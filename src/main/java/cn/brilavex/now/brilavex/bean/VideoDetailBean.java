/*
 * Carries the details of one video under the base response type as a single MediateBean object
 * rather than a list. A response with no detail leaves mediate null. Each MediateBean field is
 * public with a plain getter and setter, apart from mdLabelb.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class VideoDetailBean extends BaseBean {

    /**
     * Callers must check for null before reading any detail field.
     */
    public MediateBean mediate;

    public MediateBean getMediate() {
        return mediate;
    }

    public void setMediate(MediateBean mediate) {
        this.mediate = mediate;
    }

    /**
     * Non-static inner class, not Serializable. It holds the same fields as
     * VideoListBean.VideolistBean, but the two types are unrelated, so one cannot be passed where
     * the other is expected.
     */
    public class MediateBean {
        public int commCount;
        public int id;
        public String mdImgurl;
        /**
         * No getter or setter is declared for this field, so it is read and written only through
         * the public field.
         */
        public String mdLabelb;
        public String mdRemark;
        public String mdTitle;
        public String mdVideourl;
        public int mdViewnum;
        public String playTime;
        public String realname;
        public String uuid;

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

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
