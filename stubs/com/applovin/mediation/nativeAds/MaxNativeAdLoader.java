/* Stand-in for the AppLovin MAX ad SDK, which no registry serves: called members only; no ad ever fills. */
package com.applovin.mediation.nativeAds;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is ignored here; the real loader calls it when an ad earns revenue.
     */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        MaxError.noFill(() -> listener.onNativeAdLoadFailed(adUnitId, new MaxError()));
    }

    public void destroy(MaxAd ad) {
    }
}
