/*
 * Response bean carrying a list of ListBean reply entries, each with the replier's name, the reply
 * text and ids, the comment and name it answers, and a user type. Fields are public and mirrored
 * by getters and setters that store and return values unchanged, the list reference included.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class ChirdResponseBean extends BaseBean{

    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: each instance keeps a reference to its enclosing ChirdResponseBean
     * and can only be created through one.
     */
    public class ListBean{

        public String name;
        /**
         * replayCommId, replayId and userType are int, so an unset value reads as 0 rather than
         * null, while replayUid stays a String.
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
