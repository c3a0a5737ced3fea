/*
 * Receives Custom Tabs service connect and disconnect events forwarded by ServiceConnection.
 */
package com.evlavia.nightvpn.ads.qureka.custom_web_screen;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);
    void onServiceDisconnected();
}
