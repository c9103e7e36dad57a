/*
 * Shows a web page in an embedded WebView: the intent's "title" extra goes into the header text,
 * "url" is loaded into the web view, and the back button closes the screen.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

/**
 * 网页：extras "url"（assets 页面或横幅链接）和 "title"。
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The caller must put both extras on the intent, because getExtras() returns null when an
        // intent carries none.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.info)).setText(bundle.getString("title"));
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap calls finish once.
        RxView.clicks(findViewById(R.id.back_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.web_view);
        // links open in this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("url"));
    }
}
