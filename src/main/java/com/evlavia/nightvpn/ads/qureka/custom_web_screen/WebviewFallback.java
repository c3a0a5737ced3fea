/*
 * Fallback for CustomTabActivityHelper that starts WebViewActivity with the link's string form
 * under its EXTRA_URL key.
 */
package com.evlavia.nightvpn.ads.qureka.custom_web_screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the link in the app's own web screen.
 */
public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, uri.toString());
        // Started from the given activity, so the web screen sits on top of it.
        activity.startActivity(intent);
    }
}
