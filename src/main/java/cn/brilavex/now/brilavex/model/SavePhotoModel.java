/*
 * Sets the avatar in one RxJava chain: it reads the file at path, Base64-encodes it, uploads it,
 * and then saves the returned address as the avatar. Only the last answer, or the failed upload,
 * reaches the callback.
 */
package cn.brilavex.now.brilavex.model;

import android.util.Base64;

import cn.brilavex.now.brilavex.base.SavePhotoBase;
import cn.brilavex.now.brilavex.bean.UploadImg;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class SavePhotoModel extends BrilaVexBaseModel implements SavePhotoBase.IModel {

    /**
     * 头像：先把图片文件上传 (bbs/upload_img) 得到地址，再把地址存为头像 (user/user_header)。
     */
    @Override
    public Subscription saveHeadPhoto(final String jwt, final String path, ResponseCallback<BaseBean> call) {
        return getData(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File file = new File(path);
                // The array is sized from the file length, cast to int. A missing file makes the
                // FileInputStream constructor throw, and fromCallable turns that into onError.
                byte[] bytes = new byte[(int) file.length()];
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                // readFully fills exactly bytes.length bytes or throws EOFException if the file
                // turns out shorter.
                in.readFully(bytes);
                in.close();
                // NO_WRAP leaves out line breaks, so the text is one unbroken string.
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        }).flatMap(new Func1<String, Observable<UploadImg>>() {
            @Override
            public Observable<UploadImg> call(String imgBase64) {
                // The upload uses the same service call as CommModel.getImgUrl.
                return service.getImgUrl(imgBase64, jwt);
            }
        }).flatMap(new Func1<UploadImg, Observable<BaseBean>>() {
            // Observable.just(img) compiles as an Observable<BaseBean> because UploadImg is a
            // BaseBean.
            @Override
            public Observable<BaseBean> call(UploadImg img) {
                // a failed upload is the answer; the old avatar stays
                return img.code == 200 ? service.saveHeadPhoto(jwt, img.imgUrl) : Observable.<BaseBean>just(img);
            }
        }), call);
    }
}
