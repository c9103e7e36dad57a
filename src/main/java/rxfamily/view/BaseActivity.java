/*
 * Base of the app's screens, built on RxAppCompatActivity, that adds class-based startActivity
 * overloads and an optional Toolbar found by walking the view tree. initToolbar has to run after
 * setContentView, and setToolbarTitle does nothing until a Toolbar has been found.
 */
package rxfamily.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the screens: lifecycle-bound Rx and the startActivity shortcuts.
 */
public class BaseActivity extends RxAppCompatActivity {
    private Toolbar mToolbar;

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The bundle's entries become the new screen's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Uses the layout's Toolbar as the action bar, if it has one.
     */
    protected void initToolbar() {
        mToolbar = findToolbar(getWindow().getDecorView());
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected void setToolbarTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * Searches depth-first with children in index order, so the first Toolbar in layout order
     * wins; returns null when there is none.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
