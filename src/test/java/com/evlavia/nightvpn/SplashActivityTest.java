/*
 * Checks the splash screen end to end under Robolectric. The settings JSON fetched from a local
 * server is applied to Config and caches two interstitial ids, bad answers keep the defaults, and
 * cached ids are used on a later start. The splash ad delays the next screen until it is
 * dismissed, no network shows a dialog whose button closes the app, and the get-started button
 * opens home.
 */
package com.evlavia.nightvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.evlavia.nightvpn.activity.GetStartedActivity;
import com.evlavia.nightvpn.activity.MainActivity;
import com.evlavia.nightvpn.activity.SplashActivity;
import com.evlavia.nightvpn.ads.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestSupport {
    /**
     * Answer in the shape the splash accepts: success true and a data object whose keys map onto
     * Config fields, e.g. google_banner_1 to G_BANNER and applovin_native to APP_NATIVE.
     */
    private static final String SETTINGS = "{\"success\":true,\"data\":{\"google_banner_1\":\"b1\",\"google_banner_2\":\"b2\","
            + "\"google_int_1\":\"i1\",\"google_int_2\":\"i2\",\"google_native_1\":\"n1\",\"google_native_2\":\"n2\","
            + "\"google_open\":\"o\",\"applovin_int\":\"ai\",\"applovin_banner\":\"ab\",\"applovin_native\":\"an\","
            + "\"splash_ad\":false,\"is_google\":false,\"qureka_url\":\"https://quiz.example/\",\"applovin_ads\":false}}";

    /**
     * The "ads" preferences file, where the splash keeps google_int and applovin_int for later
     * starts.
     */
    private final SharedPreferences ads = RuntimeEnvironment.getApplication()
            .getSharedPreferences("ads", Context.MODE_PRIVATE);

    /** A loaded Google ad, which the failed loads of adInitialisation reset to null. */
    private static void markGoogleAdLoaded() {
        SplashActivity.interstitialAdG = new LoadedGoogleAd();
    }

    @Test
    public void onlineStartFetchesSettingsAndOpensGetStartedAfterFourSeconds() throws Exception {
        serveSettings(SETTINGS);
        markGoogleAdLoaded();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for interstitialAdG to turn null, the sign that the splash's ad loads have run;
        // the checks below expect the settings to be applied by then.
        idleUntil(() -> SplashActivity.interstitialAdG == null);

        assertEquals("b1", Config.G_BANNER);
        assertEquals("i2", Config.G_INTERSTITIAL_2);
        assertEquals("an", Config.APP_NATIVE);
        assertFalse(Config.IS_SHOW_SPLASH_AD);
        assertFalse(Config.IS_APPLOVIN_AD);
        assertEquals("https://quiz.example/", Config.QUREKA_AD_URL);
        assertEquals("i1", ads.getString("google_int", null));
        assertEquals("ai", ads.getString("applovin_int", null));

        // With splash_ad false the next screen comes from a timer: nothing is started at 3000 ms,
        // and GetStarted is started once 4000 ms have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(GetStartedActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedOrBrokenSettingsKeepDefaultsAndStillLoadAds() throws Exception {
        String banner = Config.G_BANNER;
        // One body is refused by its success flag and one is not JSON; neither may change Config
        // or cache ids.
        for (String body : new String[]{"{\"success\":false}", "not json"}) {
            serveSettings(body);
            markGoogleAdLoaded();
            Robolectric.buildActivity(SplashActivity.class).setup();
            idleUntil(() -> SplashActivity.interstitialAdG == null);
            assertEquals(banner, Config.G_BANNER);
            assertFalse(ads.contains("google_int"));
            // Restores Config and stops this server, so the next body starts from the same
            // defaults.
            restoreConfig();
        }
    }

    @Test
    public void cachedIdsAreUsedOnTheNextStart() {
        // No server is started for this address, so the fetch fails and only cached values can
        // apply.
        Config.SETTINGS_URL = "http://127.0.0.1:9/";
        ads.edit().putString("google_int", "cached-g").putString("applovin_int", "cached-a").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The google_int id is applied during setup, the applovin_int id only after posted work
        // has run.
        assertEquals("cached-g", Config.G_INTERSTITIAL);
        idle();
        assertEquals("cached-a", Config.APP_INTERSTITIAL);
    }

    @Test
    public void splashAdIsShownAndGetStartedOpensWhenItIsDismissed() {
        Config.SETTINGS_URL = "http://127.0.0.1:9/";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        LoadedGoogleAd ad = new LoadedGoogleAd();
        // Set after setup, and it is still found when the timer fires at 4 s.
        MainApp.mInterstitialAd = ad;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(ad.shown);
        // While the ad is up nothing is started; the dismissal callback is what opens GetStarted.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(GetStartedActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineStartShowsNetworkErrorAndOkClosesTheApp() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the splash takes its offline path.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button finishes the splash.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(splash.isFinishing());
        // Five more seconds of clock pass with no screen started after the app was closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void getStartedOpensHome() {
        GetStartedActivity activity = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        // Found by its visible label rather than by id.
        clickText(activity.getWindow().getDecorView(), "Get started");
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
