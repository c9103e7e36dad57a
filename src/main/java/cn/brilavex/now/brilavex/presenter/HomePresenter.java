/*
 * Loads the home-screen banners through HomeModel and splits them into parallel image and title
 * lists for the view, then starts the banner. It keeps the raw banner entries so callers can read
 * them later through getBannerList.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.HomeBase;
import cn.brilavex.now.brilavex.bean.BannerBean;
import cn.brilavex.now.brilavex.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class HomePresenter extends BasePresenter implements HomeBase.IPresenter{
    private HomeBase.IModel mModel;
    private HomeBase.IView mView;
    /**
     * Starts empty and is replaced only after a non-empty banner response, so getBannerList
     * returns an empty list until then.
     */
    private List<BannerBean.ListBean> bannerList = new ArrayList<>();

    public HomePresenter(HomeBase.IView view){
        attachView(view);
        mView=view;
        mModel=new HomeModel();
    }

    @Override
    public void getBanner() {
        addSubscription(mModel.getBanner(new ResponseCallback<BannerBean>() {
            @Override
            public void onSuccess(BannerBean result) {
                Log.d("json", "" + result.list.size());
                if(result.list.size()>0){
                    ArrayList<String> images = new ArrayList<>();
                    ArrayList<String> titles = new ArrayList<>();
                    // Index i in images and titles comes from the same entry. For two banners A
                    // and B, the view gets [A image, B image] and [A title, B title].
                    for (BannerBean.ListBean res : result.list) {
                        images.add(res.banAppimgurl);
                        titles.add(res.banTitle);
                    }
                    mView.setImage(images);
                    mView.setTitle(titles);
                    mView.startBanner();
                    setBannerList(result.list);
                }
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.d("onFaild", ""+msg);
            }
        }));
    }
    /**
     * Stores the given list reference itself, not a copy.
     */
    public void setBannerList(List<BannerBean.ListBean> list){
        this.bannerList = list;
    }
    public List<BannerBean.ListBean> getBannerList(){
        return bannerList;
    }
}
