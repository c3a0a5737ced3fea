/* Stand-in for the AppLovin MAX ad SDK, which no registry serves: called members only; no ad ever fills. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        // This gives a new object on each call, where the real SDK returns one shared instance.
        return new AppLovinSdk();
    }

    public void setMediationProvider(String provider) {
    }

    /** Answers later on the main thread, as the real SDK does. */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
