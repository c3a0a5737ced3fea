/*
 * Shows one web page full screen in a WebView built in code, loading the URL passed under
 * EXTRA_URL.
 */
package com.evlavia.nightvpn.ads.qureka.custom_web_screen;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's own web screen, for links that no Custom Tab can open.
 */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Key shared with WebviewFallback, which fills it, and read back here.
     */
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links followed on the page stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
