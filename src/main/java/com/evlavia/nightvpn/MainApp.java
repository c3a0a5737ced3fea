/*
 * Runs once per process before any screen: it initialises the VPN SDK from Config and starts one
 * asynchronous interstitial load, whose result lands in a static field that other screens read.
 */
package com.evlavia.nightvpn;

import android.app.Application;

import androidx.annotation.NonNull;

import com.anchorfree.sdk.UnifiedSDK;
import com.evlavia.nightvpn.ads.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Starts the VPN SDK and loads the interstitial that SplashActivity shows before leaving.
 */
public class MainApp extends Application {

    /**
     * Null until the load below succeeds, and again when it fails.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        UnifiedSDK.init(this, Config.VPN_CARRIER_ID, Config.VPN_BACKEND_URL);
        // Reads Config.G_INTERSTITIAL now, so ids the splash fetches later never change this load;
        // until a callback runs, mInterstitialAd stays null.
        InterstitialAd.load(this, Config.G_INTERSTITIAL, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }
}
