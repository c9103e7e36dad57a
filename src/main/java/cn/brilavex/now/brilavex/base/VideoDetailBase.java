/*
 * Contracts for a video detail screen. The presenter loads a video and liked videos by String id
 * and jwt, loads BeforeVideo and StopImg data by id alone, and checks, adds or removes a
 * collection entry. Network calls on IModel return RxJava Subscriptions with typed callbacks,
 * while the collection calls return their results directly.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class VideoDetailBase {
    public interface IPresenter {
        void getVideoById(String id, String jwt);

        void getBeforeVideo(String id);

        void getStopImg(String id);

        void getVideoLikeByUserId(String id, String jwt);

        /**
         * addCollection takes no argument here, but IModel.addCollection needs a VideoDetailBean,
         * so the presenter has to hold one itself.
         */
        void addCollection();

        void remove(String id);

        void isCollection(String id);
    }

    public interface IView extends BaseView {
        /**
         * The view exposes separate setters for url, title, person, counts and content alongside
         * setVideoDetail, which takes the whole bean.
         */
        void setVideo(String url, String title, String imgUrl);

        void setVideoTitle(String title);

        void setVideoPerson(String person);

        void setVideoNum(int num);

        void setVideoCommentTotal(int num);

        void setVideoContent(String content);

        void setVideoDetail(VideoDetailBean bean);

        void setVideoLike(List<VideoListBean.VideolistBean> list);

        void setBeforeVideo(BeforeVideo beforeVideo);

        void setStopImg(StopImg stopImg);

        void hideLoading();

        void showLoading();

        void showMsg(String content);

        void checkCollection(boolean isOrNO);
    }

    public interface IModel {
        Subscription getVideo(String id, String jwt, ResponseCallback<VideoDetailBean> call);

        /**
         * getVideoLike reports a whole VideoListBean, but setVideoLike takes only its list of
         * VideolistBean entries.
         */
        Subscription getVideoLike(String id, String jwt, ResponseCallback<VideoListBean> call);

        boolean addCollection(VideoDetailBean videoDetailBean);

        boolean remove(String id);

        Subscription getBeforeVideo(String id, ResponseCallback<BeforeVideo> call);

        Subscription getStopImg(String id, ResponseCallback<StopImg> call);

        /**
         * This returns a boxed Boolean, so it can be null, and unboxing it into checkCollection's
         * boolean would throw.
         */
        Boolean getCollectionById(String id);

    }
}
