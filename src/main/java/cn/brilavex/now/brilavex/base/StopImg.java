/*
 * Holds the single pause-screen ad returned, with its name, link and image address.
 */
package cn.brilavex.now.brilavex.base;

import rxfamily.bean.BaseBean;

/**
 * 暂停广告图片 (POST ad_img/)
 */
public class StopImg extends BaseBean {

    public Adviertisement adviertisement;

    public static class Adviertisement {

        public String adName;
        public String adLink;
        public String adImgurl;
    }
}
