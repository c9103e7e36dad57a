/*
 * Holds one page of comments as the Java objects a response is mapped onto: a status code and
 * message, two counters, and a list of comments, with each comment carrying its own list of
 * replies. TalkBean, ListBean and CommReplayListBean are all Serializable and are all non-static
 * inner classes. A ListBean can therefore only be built from a TalkBean instance (talk.new
 * ListBean()), and a reply only from a ListBean, and each keeps a hidden reference to its
 * enclosing object. Every field is public, and its getter and setter read and write that same
 * field with no checks and no copies.
 */
package cn.brilavex.now.brilavex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论bean
 */
public class TalkBean implements Serializable{

    /**
     * Declared here because TalkBean does not extend BaseBean. An int missing from the input stays
     * 0, so a code of 0 looks the same as an absent one.
     */
    public int code;
    /**
     * Plain counters with no range check. A negative value, or one that does not match the entries
     * in list, is stored as given.
     */
    public int disLikeNum;
    public int likeNum;
    public String msg;

    /**
     * Null when never set, so callers must check before iterating; an empty list and a missing one
     * are different states. The setter stores the caller's list reference, so later changes to
     * that list show through getList().
     */
    public List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDisLikeNum() {
        return disLikeNum;
    }

    public void setDisLikeNum(int disLikeNum) {
        this.disLikeNum = disLikeNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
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
     * Non-static inner class, so each instance points to the TalkBean that created it. Default
     * serialization of a ListBean therefore also writes out that whole TalkBean, including every
     * other comment in its list.
     */
    public class ListBean implements Serializable{
        public String commContent;
        public int commDisLike;
        public int commId;
        /**
         * commIsShield, commType, likeOrDisLike and userType are bare ints. The class defines no
         * allowed values and accepts any int.
         */
        public int commIsShield;
        public int commLike;
        public int commType;
        public String comment;
        public String headimgurl;
        public int likeOrDisLike;
        public String name;
        /**
         * releaseTime is kept as an unparsed String, so any date handling happens in the caller.
         */
        public String releaseTime;
        /**
         * replayCounts is stored independently of commReplayList and can differ from
         * commReplayList.size(). For example, it may hold 5 while only 2 replies are loaded.
         */
        public int replayCounts;
        public int userType;
        public String userUuid;

        /**
         * Null unless set. A comment with no replies may hold null or an empty list, and code
         * reading it should handle both.
         */
        public List<CommReplayListBean> commReplayList;

        public String getCommContent() {
            return commContent;
        }

        public void setCommContent(String commContent) {
            this.commContent = commContent;
        }

        public int getCommDisLike() {
            return commDisLike;
        }

        public void setCommDisLike(int commDisLike) {
            this.commDisLike = commDisLike;
        }

        public int getCommId() {
            return commId;
        }

        public void setCommId(int commId) {
            this.commId = commId;
        }

        public int getCommIsShield() {
            return commIsShield;
        }

        public void setCommIsShield(int commIsShield) {
            this.commIsShield = commIsShield;
        }

        public int getCommLike() {
            return commLike;
        }

        public void setCommLike(int commLike) {
            this.commLike = commLike;
        }

        public int getCommType() {
            return commType;
        }

        public void setCommType(int commType) {
            this.commType = commType;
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

        public int getLikeOrDisLike() {
            return likeOrDisLike;
        }

        public void setLikeOrDisLike(int likeOrDisLike) {
            this.likeOrDisLike = likeOrDisLike;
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

        public int getReplayCounts() {
            return replayCounts;
        }

        public void setReplayCounts(int replayCounts) {
            this.replayCounts = replayCounts;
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

        public List<CommReplayListBean> getCommReplayList() {
            return commReplayList;
        }

        public void setCommReplayList(List<CommReplayListBean> commReplayList) {
            this.commReplayList = commReplayList;
        }

        /**
         * Inner class of ListBean, so creating one takes a ListBean instance (comment.new
         * CommReplayListBean()). Serializing it pulls in that ListBean and, through it, the
         * TalkBean above.
         */
        public class CommReplayListBean implements Serializable{
            public String name;
            /**
             * replayCommId and replayId are plain ints, and nothing checks them against the
             * enclosing ListBean's commId.
             */
            public int replayCommId;
            public String replayContent;
            public int replayId;
            public String replayToComment;
            public String replayToName;
            public String replayUid;
            public int userType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getReplayCommId() {
                return replayCommId;
            }

            public void setReplayCommId(int replayCommId) {
                this.replayCommId = replayCommId;
            }

            public String getReplayContent() {
                return replayContent;
            }

            public void setReplayContent(String replayContent) {
                this.replayContent = replayContent;
            }

            public int getReplayId() {
                return replayId;
            }

            public void setReplayId(int replayId) {
                this.replayId = replayId;
            }

            public String getReplayToComment() {
                return replayToComment;
            }

            public void setReplayToComment(String replayToComment) {
                this.replayToComment = replayToComment;
            }

            public String getReplayToName() {
                return replayToName;
            }

            public void setReplayToName(String replayToName) {
                this.replayToName = replayToName;
            }

            public String getReplayUid() {
                return replayUid;
            }

            public void setReplayUid(String replayUid) {
                this.replayUid = replayUid;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }
    }
}
