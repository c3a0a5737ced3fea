/*
 * Tests the home screen: its login and country list, how VPN errors are worded, the side menu, the
 * connect and choose-location flows that store a country and open the connection screen, and the
 * menu entries. Some entries show an in-house interstitial dialog that must be closed before their
 * screen opens.
 */
package com.evlavia.nightvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.anchorfree.partner.api.data.Country;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionDeniedException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionRevokedException;
import com.anchorfree.vpnsdk.transporthydra.HydraVpnTransportException;
import com.evlavia.nightvpn.AppTestSupport;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.ads.Config;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.WebViewActivity;
import com.evlavia.nightvpn.utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    private static MainActivity startHome() {
        // idle runs work posted during creation, such as the login answer, before the test looks.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Intent nextStarted(Activity activity, Class<?> expected) {
        // Takes the started intent off the queue, so each call sees the next one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Closes the in-house interstitial that a menu entry shows first. */
    private static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.findViewById(R.id.ivClose).performClick();
        idle();
    }

    private static List<String> codes(List<Country> countries) {
        List<String> codes = new ArrayList<>();
        for (Country country : countries) {
            codes.add(country.getCountry());
        }
        return codes;
    }

    @Test
    public void homeLogsInAndLoadsCountriesOrTellsTheLoginFailure() {
        MainActivity home = startHome();
        // A successful login loads these five codes in this order.
        assertEquals(List.of("us", "de", "gb", "jp", "ca"), codes(home.countryList));

        // Pointing vpn.countries at missing.json makes the login fail; the list then stays empty
        // and the failure is told as a toast.
        System.setProperty("vpn.countries", "missing.json");
        MainActivity offline = startHome();
        assertTrue(offline.countryList.isEmpty());
        assertEquals("Check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorsAreToldByTheirKind() {
        MainActivity home = startHome();
        // Permission errors are told by exception type and transport errors by code: 181 and 191
        // get their own texts, and any other code, such as 1, gets the general one.
        Object[][] cases = {
                {new VpnPermissionRevokedException("x"), "User revoked vpn permissions"},
                {new VpnPermissionDeniedException("x"), "User canceled to grant vpn permissions"},
                {new HydraVpnTransportException(181), "Connection with vpn server was lost"},
                {new HydraVpnTransportException(191), "Client traffic exceeded"},
                {new HydraVpnTransportException(1), "Error in VPN transport"},
        };
        for (Object[] c : cases) {
            home.handleError((Throwable) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void menuOpensFromItsIconAndClosesFromOverlayAndCloseIcon() {
        MainActivity home = startHome();
        View menu = home.findViewById(R.id.llMenu);
        // Both the overlay view and the close icon must close the menu; each pass reopens it
        // first.
        for (int closer : new int[]{R.id.view, R.id.ivCloseMenu}) {
            home.findViewById(R.id.ivMenu).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(View.VISIBLE, home.findViewById(R.id.view).getVisibility());
            home.findViewById(closer).performClick();
            // A second of looper time lets delayed hiding run before visibility is checked.
            shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals(View.GONE, home.findViewById(R.id.view).getVisibility());
        }
    }

    @Test
    public void connectStoresARandomCountryAndOpensTheConnection() {
        MainActivity home = startHome();
        clickText(root(home), "Connect");
        idle();
        // The stored code is random, so the test only checks that it is one of the loaded
        // countries.
        assertTrue(codes(home.countryList).contains(new Preference(home).getStringpreference("selected_country")));
        nextStarted(home, ConnectionActivity.class);
    }

    @Test
    public void connectWhenLoggedOutAsksToLoginAndLogsInAgain() {
        // Login fails at start, then the property is cleared so that the retry Connect triggers
        // succeeds.
        System.setProperty("vpn.countries", "missing.json");
        MainActivity home = startHome();
        System.clearProperty("vpn.countries");
        clickText(root(home), "Connect");
        idle();
        assertEquals("Login please", ShadowToast.getTextOfLatestToast());
        // While logged out, Connect opens nothing but asks to log in and logs in again, which
        // fills the five countries once idle.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        idle();
        assertEquals(5, home.countryList.size());
    }

    @Test
    public void chooseLocationOpensTheServerListAfterTheAdAndStoresTheChoice() {
        MainActivity home = startHome();
        clickText(root(home), "Choose location");
        idle();
        // The in-house ad comes first; the server list is started only once it is closed.
        closeAd();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ServersActivity.class.getName(), request.intent.getComponent().getClassName());
        // Home starts the server list for a result with code 3000, and the result below is
        // delivered for that same request.
        assertEquals(3000, request.requestCode);

        Bundle bundle = new Bundle();
        // The chosen country comes back as JSON under "Country_data" in a bundle extra named
        // "Bundle"; its countryvalue.country, here "jp", is stored and the connection screen
        // opens.
        bundle.putString("Country_data", "{\"countryvalue\":{\"country\":\"jp\"}}");
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("Bundle", bundle));
        assertEquals("jp", new Preference(home).getStringpreference("selected_country"));
        nextStarted(home, ConnectionActivity.class);
    }

    @Test
    public void aboutOpensAfterTheAd() {
        MainActivity home = startHome();
        clickText(root(home), "About");
        closeAd();
        nextStarted(home, AboutActivity.class);
    }

    @Test
    public void playAndPrivacyPolicyOpenTheirLinksInTheWebScreen() {
        MainActivity home = startHome();
        clickText(root(home), "Play quiz");
        // The quiz link opens only after its ad is closed, and lands in WebViewActivity as the
        // EXTRA_URL extra.
        closeAd();
        assertEquals(Config.QUREKA_AD_URL, nextStarted(home, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));

        clickText(root(home), "Privacy policy");
        // The privacy policy opens without an ad first.
        assertEquals(Config.PRIVACY_POLICY, nextStarted(home, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
    }

    @Test
    public void rateOpensTheMarketOrElseTheStorePage() {
        MainActivity home = startHome();
        clickText(root(home), "Rate us");
        // By default Robolectric records any started intent, so the market link is seen first.
        assertEquals("market://details?id=com.evlavia.nightvpn", shadowOf(home).getNextStartedActivity().getDataString());

        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // link fails and home falls back to the store web page, which the browser entry registered
        // below resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String store = "https://play.google.com/store/apps/details?id=com.evlavia.nightvpn";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        clickText(root(home), "Rate us");
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersAChooserAndMoreOpensTheDeveloperPage() {
        MainActivity home = startHome();
        clickText(root(home), "Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share goes through a system chooser that wraps the text intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        clickText(root(home), "More apps");
        assertEquals("https://play.google.com/store/apps/developer?id=Let's+Connect", shadowOf(home).getNextStartedActivity().getDataString());
        // Opening these links leaves home running.
        assertFalse(home.isFinishing());
    }
}
