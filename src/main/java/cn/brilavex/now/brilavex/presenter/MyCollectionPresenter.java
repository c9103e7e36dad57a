/*
 * Connects the view to a MyCollectionModel built on the given MyCollectionDao, with no network
 * request; both calls return their results directly.
 */
package cn.brilavex.now.brilavex.presenter;

import cn.brilavex.now.brilavex.base.MyCollectionBase;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.model.MyCollectionModel;

import java.util.List;

import rxfamily.mvp.BasePresenter;

public class MyCollectionPresenter extends BasePresenter implements MyCollectionBase.IPresenter {
    private MyCollectionBase.IView mView;
    private MyCollectionBase.IModel mModel;
    public MyCollectionPresenter(MyCollectionBase.IView mView,MyCollectionDao myCollectionDao) {
        attachView(mView);
        this.mView = mView;
        mModel = new MyCollectionModel(myCollectionDao);
    }


    @Override
    public void getAllList() {
        // Whatever getList returns is passed straight to the view, unfiltered.
        mView.setList(mModel.getList());
    }

    @Override
    public void remove(List<MyCollection> list) {
        // The view is not refreshed here, so call getAllList afterwards to show the list without
        // the removed items.
        mModel.remove(list);
    }
}
