package rxfamily.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

/**
 * Base of the models: the HTTP service of one base URL, and getData, which runs a call on the io
 * thread and answers on the main thread.
 */
public class MvpBaseModel {
    public HttpService httpService;

    public MvpBaseModel(String baseUrl, boolean flag) {
        httpService = HttpService.getInstance(baseUrl, flag);
    }

    public <S> S getApiService(Class<S> cls) {
        return httpService.getHttpService().create(cls);
    }

    public <T> Subscription getData(Observable<T> observable, final ResponseCallback<T> callback) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFaild(e.getMessage() != null ? e.getMessage() : "网络异常，请稍后重试");
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onSuccess(t);
                    }
                });
    }
}
