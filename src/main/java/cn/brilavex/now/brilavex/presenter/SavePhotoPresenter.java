/*
 * Drives avatar changes for a view in three steps. It builds the system crop Intent, writes the
 * cropped Bitmap as JPEG to a stream, and uploads the file through SavePhotoModel. The result goes
 * to the view either as a BaseBean toast or as a failure message.
 */
package cn.brilavex.now.brilavex.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import cn.brilavex.now.brilavex.base.SavePhotoBase;
import cn.brilavex.now.brilavex.model.SavePhotoModel;

import java.io.FileOutputStream;
import java.io.IOException;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

/**
 * 头像：裁剪、保存到文件、上传。
 */
public class SavePhotoPresenter extends BasePresenter implements SavePhotoBase.IPresenter {
    private SavePhotoBase.IView mView;
    private SavePhotoBase.IModel mModel;

    public SavePhotoPresenter(SavePhotoBase.IView mView) {
        // The view is attached to the base presenter before it is kept here.
        attachView(mView);
        this.mView = mView;
        // Each presenter creates its own model.
        mModel = new SavePhotoModel();
    }

    @Override
    public void saveHeadPhoto(String jwt, String path) {
        // addSubscription registers the request with the base presenter.
        addSubscription(mModel.saveHeadPhoto(jwt, path, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // A failed upload also arrives here, as the upload's own BaseBean, so diffToast
                // has to handle codes other than success.
                mView.diffToast(result);
            }

            @Override
            public void onFaild(String msg) {
                // Only errors of the chain itself, such as an unreadable file, come here.
                mView.showMsg(msg);
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    /**
     * 系统裁剪：1:1，150x150，结果的 Bitmap 在 extra "data" 里。
     */
    @Override
    public Intent cropHeadPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Without this flag the app doing the crop could not read the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // With return-data set, the Bitmap comes back inside the Intent rather than as a file.
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * Writes the bitmap as JPEG into fileOutputStream, which is opened on the file at path.
     */
    @Override
    public void setPicToView(Bitmap bitmap, String path, FileOutputStream fileOutputStream) {
        // Quality 100 is the highest JPEG quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        try {
            // The caller's stream is closed here, so the caller must not write to it afterwards.
            fileOutputStream.close();
        } catch (IOException e) {
            // A close failure is only logged, with the path as its message.
            Log.e("setPicToView", path, e);
        }
    }
}
