/*
 * Displays the activity_act_video layout and nothing more; it sets up no views, listeners or data.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;

import cn.brilavex.now.brilavex.R;

import rxfamily.view.BaseActivity;

public class ActVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_video);
    }

}
