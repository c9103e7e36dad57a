/*
 * Contracts for loading a video list from an options map. The presenter and the model take the
 * same Map, and the model reports a whole VideoListBean. The view receives only its list of
 * VideolistBean entries.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class TvVideoBase {
    public interface IPresenter {
        void getVideoListByType(Map<String, Object> options);
    }

    public interface IView extends BaseView {
        void setVideoList(List<VideoListBean.VideolistBean> list);

        void showMsg(String content);

        void hideLoading();

        void showLoading();
    }

    public interface IModel {
        Subscription getVideoList(Map<String, Object> options, ResponseCallback<VideoListBean> call);
    }
}
