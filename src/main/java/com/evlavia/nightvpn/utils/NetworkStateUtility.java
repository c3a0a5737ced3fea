/*
 * Answers from the system ConnectivityManager whether a default network exists and is connected.
 */
package com.evlavia.nightvpn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks for screens that need the internet.
 */
public class NetworkStateUtility {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
