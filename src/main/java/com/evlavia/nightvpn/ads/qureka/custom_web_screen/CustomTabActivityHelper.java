/*
 * Opens a link in a Custom Tab of an installed browser that supports them, or hands it to a
 * caller-given fallback otherwise.
 */
package com.evlavia.nightvpn.ads.qureka.custom_web_screen;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Opens links in a Custom Tab where a browser offers one.
 */
public class CustomTabActivityHelper {

    /**
     * Hands the link to the fallback when no installed browser supports Custom Tabs.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        // With a null package list the library picks among all installed providers, and returns
        // null when none exists.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            fallback.openUri(activity, uri);
        } else {
            // Pinning the package makes the tab open in the browser just found.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
