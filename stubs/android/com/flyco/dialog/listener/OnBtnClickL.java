package com.flyco.dialog.listener;

/** Stand-in for FlycoDialog's OnBtnClickL (not served here). */
public interface OnBtnClickL {
    void onBtnClick();
}
