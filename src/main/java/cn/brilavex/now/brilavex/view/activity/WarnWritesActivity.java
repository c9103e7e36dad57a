/*
 * Shows a full-screen notice and, as soon as it is created, saves the value "havecreat" under
 * KEY_NOTICE_SHOWN in the private "inputjbw" preferences; tapping the image opens MainActivity and
 * closes this screen.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.brilavex.now.brilavex.R;

import rxfamily.view.BaseActivity;

public class WarnWritesActivity extends BaseActivity {
    public final static String KEY_NOTICE_SHOWN = "inputjbwkey";
    private ImageView show_id;
    private SharedPreferences mPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag hides the status bar for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_warn_writes);
        show_id = (ImageView) findViewById(R.id.show_id);
        show_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WarnWritesActivity.this, MainActivity.class));
                // Finishing after starting MainActivity removes this screen from the back stack,
                // so Back from MainActivity does not return here.
                finish();
            }
        });
        init();
    }

    public void init() {
        mPref = getSharedPreferences("inputjbw", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_NOTICE_SHOWN, "havecreat");
        // commit writes to disk synchronously before returning, so the flag is stored even if the
        // screen is closed right away; its boolean result is ignored.
        editor.commit();

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without opening MainActivity.
        finish();
    }
}
