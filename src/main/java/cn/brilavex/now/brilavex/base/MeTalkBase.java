package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MeTalk;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Talks and collections both come back as MeTalk. getTalk takes an extra int id after the user id
 * and page.
 */
public class MeTalkBase {
    public interface IPresenter{
            void saveTalk(String id,int page,int id1);
            void saveCollect(String id,int page);
    }
    public interface IView extends BaseView{
        void setTalk(MeTalk meTalk);
        void showMsg(String str);
        void setCollect(MeTalk meTalk);
        void showLoading();
        void hideLoading();
    }
    public interface IModel{
        Subscription getTalk(String user_id,int page ,int id, ResponseCallback<MeTalk> callback);

        Subscription getCollect(String user_id,int page, ResponseCallback<MeTalk> callback);
    }
}
