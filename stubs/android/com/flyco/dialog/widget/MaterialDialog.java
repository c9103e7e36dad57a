package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Stand-in for FlycoDialog's MaterialDialog (not served here), as a plain android.app.Dialog.
 * As in FlycoDialog: buttons are left, right, middle; one text or listener means the middle one, two mean
 * left and right; btnNum 1 shows the middle button, 2 left and right; a button without listener dismisses.
 */
public class MaterialDialog extends Dialog {

    private static final int LEFT = 0, RIGHT = 1, MIDDLE = 2;
    private final String[] mBtnTexts = {"取消", "确定", "继续"};
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];
    private int mBtnNum = 2;
    private String mContent;
    private float mTitleTextSize = 22f;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    public MaterialDialog btnText(String... btnTexts) {
        place(mBtnTexts, btnTexts);
        return this;
    }

    public MaterialDialog btnNum(int btnNum) {
        mBtnNum = btnNum;
        return this;
    }

    public MaterialDialog titleTextSize(float titleTextSizeSp) {
        mTitleTextSize = titleTextSizeSp;
        return this;
    }

    /**
     * The animator is ignored in this stub, so no enter animation plays, unlike FlycoDialog, which
     * plays it when the dialog is shown.
     */
    public MaterialDialog showAnim(BaseAnimatorSet animator) {
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet animator) {
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        place(mListeners, listeners);
    }

    private static <T> void place(T[] slots, T[] values) {
        if (values.length == 1) {
            slots[MIDDLE] = values[0];
        } else {
            System.arraycopy(values, 0, slots, 0, values.length);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 10);
        TextView title = new TextView(context);
        title.setText("温馨提示");
        title.setTextSize(mTitleTextSize);
        root.addView(title);
        TextView content = new TextView(context);
        content.setText(mContent);
        content.setPadding(0, 20, 0, 20);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        for (int i : new int[]{LEFT, MIDDLE, RIGHT}) {
            if (mBtnNum == 1 ? i != MIDDLE : mBtnNum == 2 && i == MIDDLE) {
                continue;
            }
            TextView button = new TextView(context);
            button.setText(mBtnTexts[i]);
            button.setPadding(30, 20, 30, 20);
            final int slot = i;
            button.setOnClickListener(v -> {
                if (mListeners[slot] != null) {
                    mListeners[slot].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        setContentView(root);
    }
}
