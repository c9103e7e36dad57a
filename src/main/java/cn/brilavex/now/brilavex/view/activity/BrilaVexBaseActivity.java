/*
 * Adds nothing to BaseActivity yet; its onCreate only hands off to the superclass.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;

import rxfamily.view.BaseActivity;

public class BrilaVexBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
