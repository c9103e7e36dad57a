/*
 * Declares the contract for the home screen: the presenter loads the banner, the model answers
 * with a BannerBean, and the view takes image and title lists plus a video list.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.BannerBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class HomeBase {
    public interface IPresenter{
        void getBanner();
    }
    public interface IView extends BaseView{
        void showMsg(String msg);
        void showLoading();
        void hideLoading();
        void setImage(ArrayList<String> image);
        void  setTitle(ArrayList<String> title);
        /**
         * startBanner is a separate view call from setImage and setTitle.
         */
        void startBanner();
        void setVideoList(List<VideoListBean.VideolistBean> videoList);
    }
    public  interface  IModel{
        Subscription getBanner( ResponseCallback<BannerBean>callback);
    }
}
