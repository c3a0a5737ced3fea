/*
 * Central place that screens call to show ads: showInterstitialAd picks the Google interstitial
 * kept in SplashActivity's static fields or builds an in-house one. Both paths report their
 * closing to the one listener set through setOnAdCloseListener. Callers therefore set the listener
 * before asking for the ad and continue their own flow in onAdClosed.
 */
package com.evlavia.nightvpn.ads;

import static com.evlavia.nightvpn.activity.SplashActivity.interstitialAdG;
import static com.evlavia.nightvpn.activity.SplashActivity.interstitialAdG2;

import android.app.Activity;

import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.ads.qureka.BannerAd;
import com.evlavia.nightvpn.ads.qureka.InterstitialAdQ;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Shows the Google interstitial that SplashActivity loaded, or the in-house ads of ads/qureka
 * when none is ready.
 */
public class AdShower {

    /**
     * A single shared listener, read when the ad is closed.
     */
    static CloseAdInterface closeAdInterface;

    public static void setOnAdCloseListener(CloseAdInterface adInterface) {
        closeAdInterface = adInterface;
    }

    public interface CloseAdInterface {
        void onAdClosed();
    }

    /**
     * IS_GOOGLE chooses the first Google interstitial, otherwise the second is used.
     */
    public static void showInterstitialAd(Activity activity) {
        // A null in whichever field IS_GOOGLE picks sends the call to the in-house ad below.
        InterstitialAd googleAd = Config.IS_GOOGLE ? interstitialAdG : interstitialAdG2;
        if (googleAd != null) {
            // The callback is set before show so that dismissing the ad reaches the shared
            // listener; since the field is read only at closing, the listener set last is the one
            // used.
            googleAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    closeAdInterface.onAdClosed();
                }
            });
            googleAd.show(activity);
        } else {
            InterstitialAdQ interstitialAdQ = new InterstitialAdQ(activity);
            interstitialAdQ.setOnAdListener(() -> closeAdInterface.onAdClosed());
            interstitialAdQ.show();
        }
    }

    /**
     * The activity's layout must contain fl_adplaceholder.
     */
    public static void showNativeAd(Activity activity) {
        new BannerAd(activity, activity.findViewById(R.id.fl_adplaceholder)).load();
    }

    /**
     * The activity's layout must contain native_banner_ad_container.
     */
    public static void showBannerAd(Activity activity) {
        new BannerAd(activity, activity.findViewById(R.id.native_banner_ad_container)).load();
    }
}
