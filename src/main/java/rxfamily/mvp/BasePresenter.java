package rxfamily.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps every network call started for a view (the presenters keep the view themselves);
 * detachView cancels them all so that late answers no longer reach a closed view.
 */
public class BasePresenter {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void attachView(BaseView view) {
    }

    public void detachView() {
        mCompositeSubscription.clear();
    }

    public void addSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }
}
