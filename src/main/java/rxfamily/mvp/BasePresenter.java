package rxfamily.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the view and every network call started for it; detachView cancels them all so that
 * late answers no longer reach a closed view.
 */
public class BasePresenter {
    protected BaseView mvpView;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void attachView(BaseView view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
        mCompositeSubscription.clear();
    }

    public void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }
}
