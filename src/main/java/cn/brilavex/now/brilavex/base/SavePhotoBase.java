/*
 * Contracts for changing a head photo. The presenter builds a crop Intent from a Uri, takes a
 * Bitmap with a path and a FileOutputStream, and uploads the path with a jwt. The model's upload
 * reports a BaseBean through its ResponseCallback.
 */
package cn.brilavex.now.brilavex.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import cn.brilavex.now.brilavex.bean.UserInforBean;

import java.io.FileOutputStream;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class SavePhotoBase {
    public interface IPresenter {
        void saveHeadPhoto(String jwt, String path);

        Intent cropHeadPhoto(Uri uri);

        void setPicToView(Bitmap bitmap, String path, FileOutputStream fileOutputStream);
    }

    public interface IView extends BaseView {
        void setMsg(UserInforBean userInforBean);

        void showMsg(String content);

        void diffToast(BaseBean baseBean);
    }

    public interface IModel {
        Subscription saveHeadPhoto(String jwt, String path, ResponseCallback<BaseBean> call);
    }
}
