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
    private static final List<Integer> INTERSTITIALS = List.of(R.drawable.qureka_interstitial_1, R.drawable.qureka_interstitial_2,
            R.drawable.qureka_interstitial_3, R.drawable.qureka_interstitial_4, R.drawable.qureka_interstitial_5);

    private static void assertOpensQurekaUrl(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Config.QUREKA_AD_URL, intent.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void interstitialWithoutAppLovinAdShowsTheInHouseAd() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] closed = {false};
        AdsManager.setOnAdCloseListener(() -> closed[0] = true);
        AdsManager.showInterstitialAd(activity);
        shadowOf(activity.getMainLooper()).idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        int image = shadowOf(((ImageView) ad.findViewById(R.id.ivAd)).getDrawable()).getCreatedFromResId();
        assertTrue(INTERSTITIALS.contains(image));
        ad.findViewById(R.id.rlAd).performClick();
        assertOpensQurekaUrl(activity);
        assertFalse(closed[0]);

        ad.findViewById(R.id.ivClose).performClick();
        assertFalse(ad.isShowing());
        assertTrue(closed[0]);
    }

    @Test
    public void aLoadedGoogleAdOfTheConfiguredSlotIsShownInstead() {
        Config.IS_APPLOVIN_AD = false;
        Config.IS_GOOGLE_1_0_1 = false;
        SplashActivity.interstitialAdG = new LoadedGoogleAd();
        LoadedGoogleAd second = new LoadedGoogleAd();
        SplashActivity.interstitialAdG2 = second;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] closed = {false};
        AdsManager.setOnAdCloseListener(() -> closed[0] = true);
        AdsManager.showInterstitialAd(activity);

        assertTrue(second.shown);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        second.callback.onAdDismissedFullScreenContent();
        assertTrue(closed[0]);
    }

    @Test
    public void nativeAndBannerSlotsShowTheInHouseBannerWhenAppLovinFails() {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, ServersActivity.class, ConnectionActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup slot = activity.findViewById(screen == ConnectionActivity.class ? R.id.native_banner_ad_container : R.id.fl_adplaceholder);
            assertEquals(2, slot.getChildCount());
            assertEquals("Ad", ((TextView) slot.getChildAt(1)).getText().toString());
            shadowOf(activity).clearNextStartedActivities();
            slot.performClick();
            assertOpensQurekaUrl(activity);
        }
    }
}
