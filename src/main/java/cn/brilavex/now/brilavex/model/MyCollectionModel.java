/*
 * Reads and deletes saved collection entries through a DAO supplied by the caller, which this
 * model never opens or closes.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MyCollectionBase;
import cn.brilavex.now.brilavex.db.MyCollection;
import cn.brilavex.now.brilavex.db.MyCollectionDao;

import java.util.List;

public class MyCollectionModel implements MyCollectionBase.IModel {
    private MyCollectionDao myCollectionDao;

    public MyCollectionModel(MyCollectionDao myCollectionDao) {
        this.myCollectionDao = myCollectionDao;
    }

    /**
     * 查询收藏信息
     * @return
     */
    @Override
    public List<MyCollection> getList() {
        return myCollectionDao.getList();
    }

    /**
     * 移除收藏内容
     * @param list*/
    @Override
    public void remove(List<MyCollection> list) {
        // Deletes by each entry's uuid, one at a time; an empty list does nothing, and duplicate
        // entries trigger repeated removals.
        for (int i = 0; i < list.size(); i++) {
            myCollectionDao.remove(list.get(i).getUuid());
        }
    }

}
