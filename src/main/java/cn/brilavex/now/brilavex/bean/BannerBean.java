/*
 * Holds a banner list response: an int code, a msg string and a list of ListBean entries, each
 * with String fields for title, links, types, a play date, image addresses, share data and a
 * description. Every field is public and also wrapped by plain getters and setters, so callers may
 * use either path. Nothing is validated or copied, and getList returns the stored list itself, so
 * edits made through it change this object. Both the outer class and ListBean implement
 * Serializable.
 */
package cn.brilavex.now.brilavex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike most beans in this package it does not extend BaseBean, so it declares its own code and
 * msg fields here.
 */
public class BannerBean implements Serializable {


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

    /**
     * Stores the given reference as is; null is accepted and is then returned by getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * BannerBean, and building one by hand needs an outer instance (banner.new ListBean()).
     * Serializing a ListBean also writes that enclosing bean, which is why both classes have to
     * stay Serializable.
     */
    public class ListBean implements Serializable {

        public String banId;
        public String banTitle;
        public String banLink;
        public String banType;
        public String banInsideType;
        public String banInsideLink;
        /**
         * Kept as a raw String; this class does no date parsing or checking.
         */
        public String banPlaydate;
        public String banAppimgurl;
        public String banPcimgurl;
        public String banShareimgurl;
        public String banSharelink;
        public String banDesc;

        public String getBanId() {
            return banId;
        }

        public void setBanId(String banId) {
            this.banId = banId;
        }

        public String getBanTitle() {
            return banTitle;
        }

        public void setBanTitle(String banTitle) {
            this.banTitle = banTitle;
        }

        public String getBanLink() {
            return banLink;
        }

        public void setBanLink(String banLink) {
            this.banLink = banLink;
        }

        public String getBanType() {
            return banType;
        }

        public void setBanType(String banType) {
            this.banType = banType;
        }

        public String getBanInsideType() {
            return banInsideType;
        }

        public void setBanInsideType(String banInsideType) {
            this.banInsideType = banInsideType;
        }

        public String getBanInsideLink() {
            return banInsideLink;
        }

        public void setBanInsideLink(String banInsideLink) {
            this.banInsideLink = banInsideLink;
        }

        public String getBanPlaydate() {
            return banPlaydate;
        }

        public void setBanPlaydate(String banPlaydate) {
            this.banPlaydate = banPlaydate;
        }

        public String getBanAppimgurl() {
            return banAppimgurl;
        }

        public void setBanAppimgurl(String banAppimgurl) {
            this.banAppimgurl = banAppimgurl;
        }

        public String getBanPcimgurl() {
            return banPcimgurl;
        }

        public void setBanPcimgurl(String banPcimgurl) {
            this.banPcimgurl = banPcimgurl;
        }

        public String getBanShareimgurl() {
            return banShareimgurl;
        }

        public void setBanShareimgurl(String banShareimgurl) {
            this.banShareimgurl = banShareimgurl;
        }

        public String getBanSharelink() {
            return banSharelink;
        }

        public void setBanSharelink(String banSharelink) {
            this.banSharelink = banSharelink;
        }

        public String getBanDesc() {
            return banDesc;
        }

        public void setBanDesc(String banDesc) {
            this.banDesc = banDesc;
        }
    }
}
