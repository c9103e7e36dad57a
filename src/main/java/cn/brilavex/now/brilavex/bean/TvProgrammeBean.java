/*
 * Maps a weekly listing under the base response type. weekList holds WeekListBean entries, each a
 * flat set of String fields read and written through matching accessors. No value is parsed or
 * checked here, so dates, times and status come back exactly as they were stored.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * @Description: 电视回顾
 */
public class TvProgrammeBean extends BaseBean {

    public List<WeekListBean> weekList;

    public List<WeekListBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<WeekListBean> weekList) {
        this.weekList = weekList;
    }

    /**
     * Non-static inner class, so an instance exists only alongside a TvProgrammeBean. It is not
     * Serializable.
     */
    public class WeekListBean {
        public String tvLiveId;
        public String title;
        public String g_Url;
        public String s_Url;
        /**
         * sysTime, the start and end dates and tvLiveDiffTime are plain Strings. Any arithmetic on
         * them, such as comparing a start against sysTime, must parse them first, and the caller
         * must handle a null or empty value.
         */
        public String sysTime;
        /**
         * tvLiveStatus is a String rather than an int, so comparisons need equals() and not ==.
         */
        public String tvLiveStatus;
        public String tvLiveStartDate;
        public String tvLiveDiffTime;
        public String tvLiveEndDate;
        public String getTvLiveId() {
            return tvLiveId;
        }

        public void setTvLiveId(String tvLiveId) {
            this.tvLiveId = tvLiveId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getG_Url() {
            return g_Url;
        }

        public void setG_Url(String g_Url) {
            this.g_Url = g_Url;
        }

        public String getS_Url() {
            return s_Url;
        }

        public void setS_Url(String s_Url) {
            this.s_Url = s_Url;
        }

        public String getSysTime() {
            return sysTime;
        }

        public void setSysTime(String sysTime) {
            this.sysTime = sysTime;
        }

        public String getTvLiveStatus() {
            return tvLiveStatus;
        }

        public void setTvLiveStatus(String tvLiveStatus) {
            this.tvLiveStatus = tvLiveStatus;
        }

        public String getTvLiveStartDate() {
            return tvLiveStartDate;
        }

        public void setTvLiveStartDate(String tvLiveStartDate) {
            this.tvLiveStartDate = tvLiveStartDate;
        }

        public String getTvLiveDiffTime() {
            return tvLiveDiffTime;
        }

        public void setTvLiveDiffTime(String tvLiveDiffTime) {
            this.tvLiveDiffTime = tvLiveDiffTime;
        }

        public String getTvLiveEndDate() {
            return tvLiveEndDate;
        }

        public void setTvLiveEndDate(String tvLiveEndDate) {
            this.tvLiveEndDate = tvLiveEndDate;
        }
    }
}
