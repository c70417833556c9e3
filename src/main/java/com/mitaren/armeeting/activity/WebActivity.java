package com.mitaren.armeeting.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitaren.armeeting.R;
import com.mitaren.armeeting.utils.Constant;

/**
 * Shows the page named by the "WEB_URL" extra. Links open inside this view, and Back steps back
 * through the visited pages before it closes the screen.
 */
public class WebActivity extends Base2Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.web_webview);
        webView.setWebViewClient(new WebViewClient());
        // Without the extra the view stays blank.
        String url = getIntent().getStringExtra(Constant.INTENT_WEB_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
