/*
 * Chooses between AppLovin and the AdShower fallback for banner, native and interstitial ads,
 * switching on IS_APPLOVIN_AD, which the splash settings fetch may overwrite. Each AppLovin path
 * hands off to the matching AdShower method when AppLovin fails or has nothing ready.
 * Interstitials go through appLovinInterstitialAd, a static shared with SplashActivity that holds
 * only a loaded instance; a replacement load starts when none was ready or after an ad is hidden.
 * A CloseAdInterface must be registered through setOnAdCloseListener before showInterstitialAd,
 * because every close path calls it without a null check.
 */
package com.evlavia.nightvpn.ads;

import static com.evlavia.nightvpn.activity.SplashActivity.appLovinInterstitialAd;
import static com.evlavia.nightvpn.ads.Config.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.evlavia.nightvpn.R;

public class AdsManager {

    /**
     * Replaced on each createNativeAdLoader call, so it refers to the most recent loader.
     */
    private static MaxNativeAdLoader nativeAdLoader;
    /**
     * The native ad currently on screen, kept so the next successful load can destroy it before
     * adding its replacement.
     */
    private static MaxAd loadedNativeAd;
    /**
     * A single shared listener: a later setOnAdCloseListener call replaces the earlier one, and
     * the interstitial paths call whichever was set last.
     */
    static CloseAdInterface closeAdInterface;

    public static void setOnAdCloseListener(AdsManager.CloseAdInterface adInterface) {
        closeAdInterface = adInterface;
    }

    public interface CloseAdInterface {
        void onAdClosed();

    }

    /**
     * The AppLovin banner is added to native_banner_ad_container only after a successful load,
     * replacing whatever the container held; a failed load hands off to AdShower.showBannerAd.
     */
    public static void showBannerAd(Activity activity) {

        if (IS_APPLOVIN_AD) {

            MaxAdView adView = new MaxAdView(APP_BANNER, activity);
            // The banner_height dimension is converted to pixels for the layout params, and the
            // width fills the parent.
            int heightPx = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
            adView.loadAd();
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    ViewGroup parent = activity.findViewById(R.id.native_banner_ad_container);
                    parent.removeAllViews();
                    parent.addView(adView);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // The failed view was never added to the container, so it is released here
                    // before the fallback runs.
                    adView.destroy();
                    AdShower.showBannerAd(activity);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
        } else {
            AdShower.showBannerAd(activity);
        }
    }

    /**
     * With AppLovin enabled the ad goes into fl_adplaceholder through createNativeAdLoader;
     * otherwise AdShower handles it entirely.
     */
    public static void showNativeAd(Activity activity) {
        if (IS_APPLOVIN_AD) {
            createNativeAdLoader(activity);
        } else {
            AdShower.showNativeAd(activity);
        }
    }

    public static void showInterstitialAd(Activity activity) {
        if (IS_APPLOVIN_AD) {

            // A null field means no AppLovin interstitial has finished loading, so AdShower serves
            // this request now while a new AppLovin load starts for the next one.
            if (appLovinInterstitialAd == null) {
                MaxInterstitialAd interstitialAdAL = new MaxInterstitialAd(APP_INTERSTITIAL, activity);
                interstitialAdAL.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                        appLovinInterstitialAd = interstitialAdAL;
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                        appLovinInterstitialAd = null;
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }
                });
                interstitialAdAL.loadAd();

                // AdShower's close is forwarded to closeAdInterface, so the caller gets the same
                // callback whichever network showed the ad.
                AdShower.setOnAdCloseListener(new AdShower.CloseAdInterface() {
                    @Override
                    public void onAdClosed() {
                        closeAdInterface.onAdClosed();
                    }
                });

                AdShower.showInterstitialAd(activity);
            } else {

                // The listener is replaced before showing, so this show's close and failure events
                // reach closeAdInterface; the listener set at load time no longer runs.
                appLovinInterstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {

                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {

                    }

                    // A fresh instance is loaded once this one is hidden, and it becomes
                    // appLovinInterstitialAd only when ready. Until then the field is null, so a
                    // request meanwhile shows AdShower's ad rather than the used instance.
                    @Override
                    public void onAdHidden(MaxAd ad) {

                        appLovinInterstitialAd = null;
                        MaxInterstitialAd interstitialAdAL = new MaxInterstitialAd(APP_INTERSTITIAL, activity);
                        interstitialAdAL.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {

                                appLovinInterstitialAd = interstitialAdAL;
                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdLoadFailed(String adUnitId, MaxError error) {

                                appLovinInterstitialAd = null;
                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            }
                        });
                        interstitialAdAL.loadAd();

                        // The caller is told of the close right after the new load starts, without
                        // waiting for it to finish.
                        closeAdInterface.onAdClosed();

                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {

                    }

                    // A failed show uses the instance up too, and the caller goes on as after a
                    // close.
                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        appLovinInterstitialAd = null;
                        closeAdInterface.onAdClosed();
                    }
                });
                appLovinInterstitialAd.showAd();
            }
        } else {

            AdShower.setOnAdCloseListener(new AdShower.CloseAdInterface() {
                @Override
                public void onAdClosed() {
                    closeAdInterface.onAdClosed();
                }
            });

            AdShower.showInterstitialAd(activity);
        }
    }

    /**
     * Each call builds a new loader and a new template view, so repeated calls each send a fresh
     * request. Nothing is shown until onNativeAdLoaded, and a failed load falls back to AdShower's
     * native ad.
     */
    private static void createNativeAdLoader(Activity activity) {
        nativeAdLoader = new MaxNativeAdLoader(APP_NATIVE, activity);
        nativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Ad revenue paid. Use this callback to track user revenue.
            }
        });

        // Set NativeAdListener to get ad events and load an ad
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (loadedNativeAd != null) {
                    nativeAdLoader.destroy(loadedNativeAd);
                }

                // Save ad for cleanup.
                loadedNativeAd = ad;

                // Add ad view to view.
                ViewGroup parent = activity.findViewById(R.id.fl_adplaceholder);
                // Removing earlier children keeps a single native ad in the placeholder when loads
                // repeat.
                parent.removeAllViews();
                parent.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                AdShower.showNativeAd(activity);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });

        nativeAdLoader.loadAd(createNativeAdView(activity));
    }

    /**
     * Maps the seven slots of the ad_layout_applovin template to their view ids; the loader fills
     * this view when an ad arrives.
     */
    private static MaxNativeAdView createNativeAdView(Activity activity) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.ad_layout_applovin)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build();

        return new MaxNativeAdView(binder, activity);
    }
}
