/*
 * Requests a show list for a showNum value through HomeShowLineModel. It passes the whole
 * ShowListBean to the view, or the failure message through showMsg.
 */
package cn.brilavex.now.brilavex.presenter;

import cn.brilavex.now.brilavex.base.HomeShowLineBase;
import cn.brilavex.now.brilavex.bean.ShowListBean;
import cn.brilavex.now.brilavex.model.HomeShowLineModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class HomeShowLinePresenter extends BasePresenter implements HomeShowLineBase.IPresenter{
    private HomeShowLineBase.IModel mModel;
    private HomeShowLineBase.IView mView;
    public HomeShowLinePresenter(HomeShowLineBase.IView view){
        attachView(view);
        mView=view;
        mModel=new HomeShowLineModel();
    }
    @Override
    public void setList(int showNum) {
        // No loading indicator is shown, and the result is passed on without checks, even when it
        // holds no entries.
        addSubscription(mModel.getList(showNum, new ResponseCallback<ShowListBean>() {
            @Override
            public void onSuccess(ShowListBean result) {
               mView.setList(result);
            }

            @Override
            public void onFaild(String msg) {
               mView.showMsg(msg);

            }
        }));

    }
}
