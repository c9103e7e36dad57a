/*
 * Declares the contract for the collection list: the model removes MyCollection entries and
 * returns the list directly, with no callback, and the view gets the list through setList.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.db.MyCollection;

import java.util.List;

import rxfamily.mvp.BaseView;

public class MyCollectionBase {
    public interface IPresenter{
        void remove(List<MyCollection> data);
        void getAllList();
    }
    public interface IView extends BaseView{
        void setList(List<MyCollection> data);
    }
    public interface IModel{
        void remove(List<MyCollection> data);
        List<MyCollection> getList();
    }
}
