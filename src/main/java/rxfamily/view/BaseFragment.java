/*
 * Base of the app's fragments, built on RxFragment: each subclass names its layout and fills it in
 * initView, and the host activity is kept for contexts and launches. onCreateView inflates without
 * attaching to the container and leaves that to the fragment manager.
 */
package rxfamily.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Base of the tabs: inflates getLayoutId() and hands the view to initView each time the view is
 * built. mActivity is the host from onAttach on.
 */
public abstract class BaseFragment extends RxFragment {
    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    protected Activity getHoldingActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView runs on every view build, before the view is returned, so subclasses must redo
        // their view state there rather than in onCreate.
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * The Intent is built from mActivity, so this can only be called after onAttach.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
