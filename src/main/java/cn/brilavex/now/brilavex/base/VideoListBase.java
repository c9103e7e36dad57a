/*
 * Contracts for a video list screen with three independent loads: videos by int type as a
 * ViedioListBean, an ActNumBean by int id, and a VideoListBean from an options map. The view
 * receives the last one only as its list of VideolistBean entries. None of these calls takes a
 * jwt.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class VideoListBase {
    public interface IPresenter {
        /**
         * setVideo takes an int type and setActNum an int id, unlike the String ids used in the
         * detail contracts.
         */
        void setVideo(int type);

        void setActNum(int id);

        void getVideoList(Map<String, Object> options);
    }

    public interface IView extends BaseView {
        void setVideo(ViedioListBean bean);

        void setVideoList(List<VideoListBean.VideolistBean> list);

        void setActNum(ActNumBean bean);

        void showMsg(String content);

        void hideLoading();

        void showLoading();
    }

    public interface IModel {
        Subscription getVideo(int type, ResponseCallback<ViedioListBean> call);

        Subscription getActNum(int id, ResponseCallback<ActNumBean> call);

        /**
         * VideoListBean here is a distinct type from the ViedioListBean of getVideo, so the two
         * callbacks are not interchangeable.
         */
        Subscription getVideoList(Map<String, Object> options, ResponseCallback<VideoListBean> call);
    }
}
