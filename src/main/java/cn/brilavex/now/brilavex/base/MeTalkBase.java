package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MeTalk;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Talks and collections both come back as MeTalk. getTalk takes an int type between the jwt and
 * the page.
 */
public class MeTalkBase {
    public interface IPresenter{
            void loadTalk(String jwt,int type,int page);
            void loadCollect(String jwt,int page);
    }
    public interface IView extends BaseView{
        void setTalk(MeTalk meTalk);
        void showMsg(String str);
        void setCollect(MeTalk meTalk);
        void showLoading();
        void hideLoading();
    }
    public interface IModel{
        Subscription getTalk(String jwt,int type ,int page, ResponseCallback<MeTalk> callback);

        Subscription getCollect(String jwt,int page, ResponseCallback<MeTalk> callback);
    }
}
