/*
 * Declares the contract for editing a profile: the presenter checks a nickname or saves fields
 * with a jwt, and the model answers both with a BaseBean through a ResponseCallback.
 */
package cn.brilavex.now.brilavex.base;

import java.util.Map;

import retrofit2.http.Path;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class EditBase {
    public interface IPresenter{
        void isNickname(@Path("user_nickname") String nickName);
        void saveInfor(Map<String, Object> params,@Path("jwt") String token);
    }
    public interface IView extends BaseView{
        void showMsg(String msg);
        void showNickMsg(BaseBean nickMsg);
        void diffToast(BaseBean baseBean);

    }
    public interface IModel {

        Subscription isNickname(@Path("user_nickname") String nickName, ResponseCallback<BaseBean> callback);
        Subscription saveInfor(Map<String, Object> maps, @Path("jwt") String token, ResponseCallback<BaseBean> callback);
    }
}
