/*
 * Robolectric tests of the server list screen. Each test opens MainActivity first, whose setup
 * leaves the user logged in, then opens ServersActivity, lays out its list and drives it by
 * tapping visible text. The country list the backend gives comes from the JSON file named by the
 * vpn.countries system property, which UnifiedSDK reads on each backend call and backendCountries
 * points at a temporary file. Set before open(), that file shapes the first load; set after it,
 * only a later refresh sees it. A tapped country or the "best" pick comes back as the activity
 * result, which returnedCountry reads.
 */
package com.evlavia.nightvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evlavia.nightvpn.AppTestSupport;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.utils.CountryData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest extends AppTestSupport {

    /** The server list of a logged-in user, as the home screen opens it. */
    private static ServersActivity open() {
        // The home screen is built first so that the login answers have arrived before the server
        // list asks for countries; asked while logged out, the countries call fails with
        // NOT_AUTHORIZED. idle() after each build lets work posted to the main thread run before
        // the next step.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ServersActivity servers = Robolectric.buildActivity(ServersActivity.class).setup().get();
        idle();
        // A RecyclerView creates its row views only during layout, so the list is laid out 480 by
        // 2000 pixels to give every row room; without this clickText cannot find a country by its
        // text.
        servers.regionsRecyclerView.measure(0, 0);
        servers.regionsRecyclerView.layout(0, 0, 480, 2000);
        return servers;
    }

    private static String returnedCountry(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The choice travels as JSON in the string Country_data, inside a bundle extra named
        // Bundle.
        String json = shadowOf(activity).getResultIntent().getBundleExtra("Bundle").getString("Country_data");
        return new Gson().fromJson(json, CountryData.class).getCountryvalue().getCountry();
    }

    /** Makes the backend answer with the country list json. */
    private static void backendCountries(String json) throws Exception {
        // A fresh temp file is made on each call, and the property must be set before the load it
        // is meant to shape.
        File file = File.createTempFile("countries", ".json");
        Files.writeString(file.toPath(), json);
        System.setProperty("vpn.countries", file.getPath());
    }

    @Test
    public void listsTheBackendCountriesAndReturnsTheTappedOne() {
        ServersActivity servers = open();
        // Five rows come from the default country list, and the best row shows because that list
        // is not empty.
        assertEquals(5, servers.regionsRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, servers.llBest.getVisibility());
        clickText(servers.regionsRecyclerView, "Germany");
        assertEquals("de", returnedCountry(servers));
        assertTrue(servers.isFinishing());
    }

    @Test
    public void bestReturnsOneOfTheList() {
        ServersActivity servers = open();
        servers.llBest.performClick();
        // Any of the five codes passes, so the test does not pin which country best picks.
        assertTrue(List.of("us", "de", "gb", "jp", "ca").contains(returnedCountry(servers)));
    }

    @Test
    public void bestStaysHiddenWhenTheBackendHasNoCountries() throws Exception {
        // The property is set before open(), so both the login and the first countries load read
        // the empty list.
        backendCountries("{\"countries\":[]}");
        assertEquals(View.GONE, open().llBest.getVisibility());
    }

    @Test
    public void refreshLoadsAgainAndBackLeaves() throws Exception {
        ServersActivity servers = open();
        // The property is set after open(), so the first load used the default list and only the
        // refresh can give two rows.
        backendCountries("{\"countries\":[{\"country\":\"fr\"},{\"country\":\"it\"}]}");
        clickText(servers.getWindow().getDecorView(), "Refresh");
        // The backend's answer is posted to the main thread and has not run yet, so the spinner
        // still shows until idle() runs it.
        assertEquals(View.VISIBLE, servers.findViewById(R.id.regions_progress).getVisibility());
        idle();
        assertEquals(View.GONE, servers.findViewById(R.id.regions_progress).getVisibility());
        assertEquals(2, servers.regionsRecyclerView.getAdapter().getItemCount());

        clickText(servers.getWindow().getDecorView(), "Back");
        assertTrue(servers.isFinishing());
    }
}
