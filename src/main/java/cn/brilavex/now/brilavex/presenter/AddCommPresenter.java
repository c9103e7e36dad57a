/*
 * Sends three kinds of request through one CommModel: a comment with a type and content for a bbs
 * id, a talk built from a parameter map, and a base64 image. Each parsed result goes to the
 * attached view. Each call wraps its model request in a ResponseCallback and registers the
 * returned subscription with addSubscription from BasePresenter. On success the view first gets
 * the whole bean and then its msg text. On failure the message is only written to the log, so the
 * view is not told.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.AddCommBase;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.UploadImg;
import cn.brilavex.now.brilavex.model.CommModel;

import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class AddCommPresenter extends BasePresenter implements AddCommBase.IPresenter{
    private AddCommBase.IModel mModel;
    private AddCommBase.IView mView;
    /**
     * Attaches the view to BasePresenter and keeps it in mView, which every callback below uses.
     * The model is created here, so each presenter has its own CommModel.
     */
    public AddCommPresenter(AddCommBase.IView IView){
        attachView(IView);
        mView=IView;
        mModel=new CommModel();
    }

    @Override
    public void setList(int bbs_id, String jwt, int  comm_type, String  comm_content) {
        // The view gets its data before the message. This call uses showPostedMsg, while the other
        // two use showMsg.
        addSubscription(mModel.getList(bbs_id, jwt, comm_type,comm_content, new ResponseCallback<QustionCommBean>() {
            @Override
            public void onSuccess(QustionCommBean result) {
                mView.setList(result);
                mView.showPostedMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild", ""+msg);

            }
        }));

    }

    @Override
    public void setPushTalk(String jwt, Map<String, Object> param) {
        addSubscription(mModel.getPushTack(jwt,param, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.setPushTalk(result);
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild", ""+msg);

            }
        }));
    }

    @Override
    public void setImgUrl(String imgBase64, String jwt) {
        // The image is sent as a base64 string along with the jwt.
        addSubscription(mModel.getImgUrl(imgBase64, jwt, new ResponseCallback<UploadImg>() {
            @Override
            public void onSuccess(UploadImg result) {
                mView.setImgUrl(result);
                mView.showMsg(result.msg);

            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild",""+ msg);

            }
        }));
    }
}
