/*
 * Wraps the app's private "preference" SharedPreferences file for reading and writing string
 * values by key.
 */
package com.evlavia.nightvpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the app, such as "selected_country", kept across starts.
 */
public class Preference {
    private final SharedPreferences preferences;

    public Preference(Context context) {
        preferences = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    /**
     * "" when nothing was stored under the key.
     */
    public String getStringpreference(String key) {
        return preferences.getString(key, "");
    }

    public void setStringpreference(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
