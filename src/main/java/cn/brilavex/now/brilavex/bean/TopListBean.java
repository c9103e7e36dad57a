/*
 * Wraps a list of video entries under the base response type. videolist holds VideolistBean items
 * and is null until set. Each item carries counts, an id, texts, urls and a uuid exactly as they
 * were set.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class TopListBean extends BaseBean{

    /**
     * The setter stores the given list reference as is, so the caller and this bean share the same
     * list.
     */
    public List<VideolistBean> videolist;

    public List<VideolistBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<VideolistBean> videolist) {
        this.videolist = videolist;
    }

    /**
     * Non-static inner class that is not Serializable. It differs from the VideolistBean in
     * VideoListBean, which has the same simple name and three more fields, so check the import
     * when using either.
     */
    public class VideolistBean {
        public int commCount;
        public int id;
        public String mdImgurl;
        public String mdRemark;
        public String mdTitle;
        public String mdVideourl;
        public int mdViewnum;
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

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
