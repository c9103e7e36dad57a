/*
 * Holds a response made of two int counts, lists of ActVideo, Bbs, Lives and Video entries, and a
 * single Live object in the field lives. Only lives has a getter and a setter; the lists are read
 * and written as public fields. Every nested type is a non-static inner class, so each entry holds
 * a hidden reference to the MediatorDetleBean it was created through. Bbs carries its own nested
 * LabelListBean list, giving a three-level chain of enclosing objects.
 */
package cn.brilavex.now.brilavex.bean;

import java.io.Serializable;
import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * Serializable through BaseBean; of its nested types only Live is.
 */
public class MediatorDetleBean extends BaseBean {

    public int mediateCount;
    public int bbsCount;
    /**
     * ActVideo and Lives declare no fields, so as far as this class defines them these lists hold
     * objects with no readable data.
     */
    public List<ActVideo> actVideoList;
    public List<Bbs> bbslist;
    /**
     * Mind the naming: livelist is a list of the empty Lives type, while lives below is a single
     * Live object with fields.
     */
    public List<Lives> livelist;
    public Live lives;
    public List<Video> videolist;

    /**
     * Returns the single Live held in lives, not an entry from livelist.
     */
    public Live getLives() {
        return lives;
    }

    public void setLives(Live lives) {
        this.lives = lives;
    }

    public class ActVideo {

    }

    public class Lives {

    }

    /**
     * bbsId, the share, collect and comment counts, isCollect and userType are int and read as 0
     * when unset; the code gives isCollect no fixed set of values.
     */
    public class Bbs {

        public String bbsFirstImg;
        public int bbsId;
        public int bbsShareNum;
        public String bbsTitle;
        public int bbsType;
        public int collectNum;
        public int commNum;
        public String comment;
        public String headimgurl;
        public String homeDetails;
        public int isCollect;
        public String name;
        public String releaseTime;
        public int userType;
        public String userUuid;
        /**
         * Stored by reference; getLabelList returns the same list, so edits made through it change
         * this Bbs.
         */
        public List<LabelListBean> labelList;

        public String getBbsFirstImg() {
            return bbsFirstImg;
        }

        public void setBbsFirstImg(String bbsFirstImg) {
            this.bbsFirstImg = bbsFirstImg;
        }

        public int getBbsId() {
            return bbsId;
        }

        public void setBbsId(int bbsId) {
            this.bbsId = bbsId;
        }

        public int getBbsShareNum() {
            return bbsShareNum;
        }

        public void setBbsShareNum(int bbsShareNum) {
            this.bbsShareNum = bbsShareNum;
        }

        public String getBbsTitle() {
            return bbsTitle;
        }

        public void setBbsTitle(String bbsTitle) {
            this.bbsTitle = bbsTitle;
        }

        public int getBbsType() {
            return bbsType;
        }

        public void setBbsType(int bbsType) {
            this.bbsType = bbsType;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public int getCommNum() {
            return commNum;
        }

        public void setCommNum(int commNum) {
            this.commNum = commNum;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHomeDetails() {
            return homeDetails;
        }

        public void setHomeDetails(String homeDetails) {
            this.homeDetails = homeDetails;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        /**
         * Inner class of the inner class Bbs, so creating one needs a Bbs instance, which in turn
         * needs a MediatorDetleBean.
         */
        public class LabelListBean {

            public int labelId;
            public String labelName;

            public int getLabelId() {
                return labelId;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }
        }
    }

    /**
     * Serializing a Live also writes its hidden reference to the enclosing MediatorDetleBean, so
     * that object has to be serializable as well for the write to succeed.
     */
    public class Live implements Serializable {

        public String uuid;
        public String liveUuid;
        public String liveImg;
        public String watcherCount;
        public String liveName;
        public String liveStatus;

    }

    /**
     * Every Video field is a String, commCount and mdViewnum included, unlike the int counts in
     * MyHistoryListBean.VideolistBean.
     */
    public class Video {

        public String uuid;
        public String id;
        public String commCount;
        public String mdImgurl;
        public String mdVideourl;
        public String mdTitle;
        public String mdRemark;
        public String mdViewnum;

    }
}
