/*
 * Robolectric tests of how AdsManager chooses between interstitial and banner ads on the app's
 * screens. Tests put ad objects into SplashActivity's static fields or flip Config flags to decide
 * which network's ad is ready. They register a close listener, call showInterstitialAd and then
 * fire the ad's own callbacks by hand. Each ending of an ad, whether it is shown, hidden or fails
 * to display, must run the close listener once so the caller can go on. When no network ad is
 * ready, an in-house dialog or banner shows instead, and tapping it opens Config.QUREKA_AD_URL in
 * WebViewActivity.
 */
package com.evlavia.nightvpn.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.evlavia.nightvpn.AppTestSupport;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.activity.ConnectionActivity;
import com.evlavia.nightvpn.activity.MainActivity;
import com.evlavia.nightvpn.activity.ServersActivity;
import com.evlavia.nightvpn.activity.SplashActivity;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest extends AppTestSupport {
    /**
     * These are the five in-house interstitial images; the shown image only has to be one of them,
     * so no choice is pinned.
     */
    private static final List<Integer> INTERSTITIALS = List.of(R.drawable.qureka_interstitial_1, R.drawable.qureka_interstitial_2,
            R.drawable.qureka_interstitial_3, R.drawable.qureka_interstitial_4, R.drawable.qureka_interstitial_5);

    private static void assertOpensQurekaUrl(Activity activity) {
        // getNextStartedActivity takes the oldest start not yet taken, so any earlier start would
        // be checked instead of the one from the tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Config.QUREKA_AD_URL, intent.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void interstitialWithoutAppLovinAdShowsTheInHouseAd() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda change a flag, because a captured local variable
        // must stay effectively final.
        boolean[] closed = {false};
        AdsManager.setOnAdCloseListener(() -> closed[0] = true);
        AdsManager.showInterstitialAd(activity);
        // The main looper is drained so that any posted step has run before the dialog is looked
        // up.
        shadowOf(activity.getMainLooper()).idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // matched against the image list.
        int image = shadowOf(((ImageView) ad.findViewById(R.id.ivAd)).getDrawable()).getCreatedFromResId();
        assertTrue(INTERSTITIALS.contains(image));
        ad.findViewById(R.id.rlAd).performClick();
        assertOpensQurekaUrl(activity);
        // Tapping the ad opens the page but does not count as closing it; only the close button
        // runs the listener.
        assertFalse(closed[0]);

        ad.findViewById(R.id.ivClose).performClick();
        assertFalse(ad.isShowing());
        assertTrue(closed[0]);
    }

    /** A loaded AppLovin interstitial, which the stand-in never gives; it counts its shows. */
    private static class LoadedAppLovinAd extends MaxInterstitialAd {
        /**
         * The listener is kept here so the test can fire the ad's callbacks itself, because
         * MaxInterstitialAd keeps its own listener private.
         */
        MaxAdListener listener;
        /**
         * This counts showAd calls; the MaxInterstitialAd it extends answers showAd by throwing.
         */
        int shows;

        LoadedAppLovinAd() {
            // No activity is passed; the MaxInterstitialAd constructor keeps only the ad unit id.
            super(Config.APP_INTERSTITIAL, null);
        }

        @Override
        public void setListener(MaxAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showAd() {
            shows++;
        }
    }

    @Test
    public void aStoredAppLovinAdIsShownOnceAndEveryEndLetsTheCallerGoOn() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] closed = {0};
        AdsManager.setOnAdCloseListener(() -> closed[0]++);
        LoadedAppLovinAd failing = new LoadedAppLovinAd();
        // showInterstitialAd must set this stored ad's listener, or failing.listener would still
        // be null on the next lines.
        SplashActivity.appLovinInterstitialAd = failing;
        AdsManager.showInterstitialAd(activity);
        // A failed display also counts as an end, so the close listener runs once and the count
        // becomes 1.
        failing.listener.onAdDisplayFailed(null, null);
        assertEquals(1, closed[0]);

        LoadedAppLovinAd ad = new LoadedAppLovinAd();
        SplashActivity.appLovinInterstitialAd = ad;
        AdsManager.showInterstitialAd(activity);
        // onAdHidden is the normal end, and it raises the count to 2.
        ad.listener.onAdHidden(null);
        assertEquals(2, closed[0]);
        // Asked again before the replacement has loaded: the in-house ad shows instead.
        AdsManager.showInterstitialAd(activity);
        // The count is still 1 because the hidden ad is not shown a second time.
        assertEquals(1, ad.shows);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        assertEquals(3, closed[0]);
    }

    @Test
    public void aLoadedGoogleAdOfTheConfiguredSlotIsShownInstead() {
        // With both flags false, the test expects interstitialAdG2 to be shown, not
        // interstitialAdG.
        Config.IS_APPLOVIN_AD = false;
        Config.IS_GOOGLE = false;
        SplashActivity.interstitialAdG = new LoadedGoogleAd();
        LoadedGoogleAd second = new LoadedGoogleAd();
        SplashActivity.interstitialAdG2 = second;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] closed = {false};
        AdsManager.setOnAdCloseListener(() -> closed[0] = true);
        AdsManager.showInterstitialAd(activity);

        assertTrue(second.shown);
        // When a Google ad is shown, no in-house dialog opens alongside it.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Only the dismissal of the Google ad reports the close.
        second.callback.onAdDismissedFullScreenContent();
        assertTrue(closed[0]);
    }

    @Test
    public void nativeAndBannerSlotsShowTheInHouseBannerWhenAppLovinFails() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, ServersActivity.class, ConnectionActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // ConnectionActivity uses a different container id from the other two screens.
            ViewGroup slot = activity.findViewById(screen == ConnectionActivity.class ? R.id.native_banner_ad_container : R.id.fl_adplaceholder);
            // The slot is expected to hold two children, the second a TextView reading Ad, because
            // the AppLovin load has failed.
            assertEquals(2, slot.getChildCount());
            assertEquals("Ad", ((TextView) slot.getChildAt(1)).getText().toString());
            // Starts left over from setting up this screen or the one before would otherwise be
            // taken first by assertOpensQurekaUrl.
            shadowOf(activity).clearNextStartedActivities();
            slot.performClick();
            assertOpensQurekaUrl(activity);
        }
    }
}
