/*
 * Shows the about screen: it sets the header title, closes on the back control, opens the bundled
 * privacy policy page in WebViewActivity, and shows the installed app's version name read from
 * PackageManager. All wiring happens in onCreate, which looks up versioncode before calling
 * showVersionName, because that method writes into it.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    private TextView tit;
    private TextView back;
    private TextView tv_jiabowang;
    private TextView versioncode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tit = (TextView) findViewById(R.id.info);
        back = (TextView) findViewById(R.id.back_id);
        tit.setText("关于我们");
        // throttleFirst lets the first tap through and ignores further taps for one second, so
        // quick repeated taps reach finish only once in that window.
        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        tv_jiabowang = (TextView) findViewById(R.id.tv_jiabowang);
        versioncode = (TextView) findViewById(R.id.versioncode);
        RxView.clicks(tv_jiabowang).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("url","file:///android_asset/privacy_policy.html");
                bundle.putString("title","使用条款和隐私政策");
                startActivity(WebViewActivity.class,bundle);
            }
        });
        // Must run after versioncode is looked up above, since showVersionName writes into that
        // view.
        showVersionName();
    }

    public void showVersionName() {
        PackageManager pm = getPackageManager();
        try {
            // Flags of 0 ask for basic package info only, which is enough for versionName; if the
            // lookup fails, the label keeps its layout text and only the stack trace is printed.
            PackageInfo info = pm.getPackageInfo(getPackageName(),
                    0);
            versioncode.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
