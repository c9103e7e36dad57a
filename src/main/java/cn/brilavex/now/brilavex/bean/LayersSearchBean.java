/*
 * Holds a search response with two lists: bbsList, typed only as List<?>, and list, a list of
 * ListBean user records with contact, organisation, case, remark and work-experience fields. Both
 * lists and every ListBean field are public and also exposed through plain getters and setters
 * that neither copy nor check their values. ListBean is a non-static inner class, so each record
 * is tied to an enclosing LayersSearchBean.
 */
package cn.brilavex.now.brilavex.bean;

import java.io.Serializable;
import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * Implements Serializable so the bean and its items can be serialized.
 */
public class LayersSearchBean extends BaseBean implements Serializable {

    /**
     * Elements come back as Object and need a cast; through this wildcard type only null can be
     * added.
     */
    public List<?> bbsList;
    public List<ListBean> list;

    public List<?> getBbsList() {
        return bbsList;
    }

    /**
     * Accepts any list, including null, and keeps that same reference.
     */
    public void setBbsList(List<?> bbsList) {
        this.bbsList = bbsList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializing a ListBean also writes its hidden reference to the enclosing LayersSearchBean,
     * so the outer class has to stay serializable for this to work.
     */
    public class ListBean implements Serializable {

        public String userCase;
        public String userComment;
        public String userGoodtype;
        public String userHeadimgurl;
        public String userMobile;
        public String userOrganizname;
        public String userRealname;
        public String userRemark;
        /**
         * userSex, userType and userYearswork are int, so unset values read as 0; this class gives
         * no meaning to particular numbers.
         */
        public int userSex;
        public int userType;
        public String userUuid;
        public int userYearswork;

        public String getUserCase() {
            return userCase;
        }

        public void setUserCase(String userCase) {
            this.userCase = userCase;
        }

        public String getUserComment() {
            return userComment;
        }

        public void setUserComment(String userComment) {
            this.userComment = userComment;
        }

        public String getUserGoodtype() {
            return userGoodtype;
        }

        public void setUserGoodtype(String userGoodtype) {
            this.userGoodtype = userGoodtype;
        }

        public String getUserHeadimgurl() {
            return userHeadimgurl;
        }

        public void setUserHeadimgurl(String userHeadimgurl) {
            this.userHeadimgurl = userHeadimgurl;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getUserOrganizname() {
            return userOrganizname;
        }

        public void setUserOrganizname(String userOrganizname) {
            this.userOrganizname = userOrganizname;
        }

        public String getUserRealname() {
            return userRealname;
        }

        public void setUserRealname(String userRealname) {
            this.userRealname = userRealname;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public void setUserRemark(String userRemark) {
            this.userRemark = userRemark;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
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

        public int getUserYearswork() {
            return userYearswork;
        }

        public void setUserYearswork(int userYearswork) {
            this.userYearswork = userYearswork;
        }
    }

}
