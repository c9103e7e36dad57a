package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

/** Stand-in for FlycoDialog's OnOperItemClickL (not served here). */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
