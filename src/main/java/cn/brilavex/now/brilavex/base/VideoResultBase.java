/*
 * Contracts for a video result list. The presenter and the model take an options map, and the
 * model reports a VideoListBean. The view receives only its VideolistBean list.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class VideoResultBase {
    public interface IPresenter {
        void getVideoList(Map<String, Object> options);
    }

    public interface IView extends BaseView {
        void setVideoList(List<VideoListBean.VideolistBean> list);

        void showMsg(String content);

        void hideLoading();

        void showLoading();
        /**
         * searchNothing takes no argument and is a separate view hook from setVideoList.
         */
        void searchNothing();
    }

    public interface IModel {
        Subscription getVideoList(Map<String, Object> options, ResponseCallback<VideoListBean> call);
    }
}
