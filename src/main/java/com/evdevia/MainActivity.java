package com.evdevia;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity implements Constants {

    WebView webView;
    WebPageInfo mWebPageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.loadUrl(CONST_URL_HOME);
    }

    public void saveLastAuth(String lastMember, String lastPasswd) {
        getPreferences(MODE_PRIVATE).edit()
            .putString("lastMember", lastMember)
            .putString("lastPasswd", lastPasswd)
            .apply();
    }

    // Called by the page bridge on a background thread
    public void setWebPageInfo(final WebPageInfo webPageInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebPageInfo = webPageInfo;
                setTitle(webPageInfo.getWebPageTitle());
            }
        });
    }
}
