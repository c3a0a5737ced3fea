/* Stand-in for the AppLovin MAX ad SDK, which no registry serves: called members only; no ad ever fills. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity is dropped here, while the real ad shows in it.
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxError.noFill(() -> listener.onAdLoadFailed(adUnitId, new MaxError()));
    }

    /** Never reached: no load succeeds. */
    public void showAd() {
        throw new IllegalStateException("The ad is not ready");
    }
}
