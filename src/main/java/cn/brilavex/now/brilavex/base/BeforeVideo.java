/*
 * Carries the pre-roll ads, each with a video address, name and link, plus one countdown shared by
 * the whole list.
 */
package cn.brilavex.now.brilavex.base;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 前贴片广告 (POST ad_video/)
 */
public class BeforeVideo extends BaseBean {

    public List<ListBean> list;
    // 广告倒计时秒数
    public int countSeconds;

    public static class ListBean {

        public String adVideourl;
        public String adName;
        public String adLink;

        public String getAdName() {
            return adName;
        }

        public String getAdLink() {
            return adLink;
        }
    }
}
