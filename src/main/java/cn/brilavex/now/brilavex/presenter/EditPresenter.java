/*
 * Saves edited profile fields and checks a nickname through EditModel. Each BaseBean goes to the
 * attached view, which decides what to show from it through diffToast and showNickMsg.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.EditBase;
import cn.brilavex.now.brilavex.model.EditModel;

import java.util.Map;

import retrofit2.http.Path;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class EditPresenter extends BasePresenter implements EditBase.IPresenter{
    private EditBase.IModel mModel;
    private EditBase.IView mView;
    public EditPresenter(EditBase.IView IView){
        attachView(IView);
        mView=IView;
        mModel=new EditModel();
    }
    @Override
    public void saveInfor(Map<String, Object> params, @Path("jwt")String token) {
        // The params map is passed to the model unchanged together with the token. On failure the
        // message is both shown and logged.
        addSubscription(mModel.saveInfor(params, token, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.diffToast(result);
            }

            @Override
            public void onFaild(String msg) {

                mView.showMsg(msg);
                Log.e("onFaild", ""+msg);

            }
        }));

    }

    @Override
    public void isNickname(@Path("user_nickname")String user_nickname) {
        // The nickname is the only input; no token is sent for this check.
        addSubscription(mModel.isNickname(user_nickname, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.showNickMsg(result);
            }

            @Override
            public void onFaild(String msg) {

            }
        }));

    }


}
