/*
 * Delegates a single removal to a SettingModel built on the given UserDao. Nothing is sent back to
 * the view.
 */
package cn.brilavex.now.brilavex.presenter;

import cn.brilavex.now.brilavex.base.SettingBase;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.model.SettingModel;

import rxfamily.mvp.BasePresenter;

public class SettingPresenter extends BasePresenter implements SettingBase.IPresenter{

    private SettingBase.IView mView;
    private SettingBase.IModel mModel;

    public SettingPresenter(SettingBase.IView mView,UserDao userDao){
        attachView(mView);
        this.mView = mView;
        mModel = new SettingModel(userDao);
    }

    @Override
    public void remove() {
        // The view gets no callback after this call.
        mModel.remove();
    }
}
