/*
 * Tests ConnectionActivity. After home has logged in, it connects to the stored country, then
 * disconnects and reconnects through its button; without that login, the refused start shows as a
 * toast.
 */
package com.evlavia.nightvpn.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evlavia.nightvpn.AppTestSupport;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest extends AppTestSupport {

    private static ConnectionActivity open() {
        // Stored before the activity is built, since onCreate reads the country once.
        new Preference(RuntimeEnvironment.getApplication()).setStringpreference("selected_country", "de");
        ConnectionActivity connection = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        // Runs the main looper so the SDK's answers reach the screen before the asserts.
        idle();
        return connection;
    }

    private static String state(ConnectionActivity connection) {
        return ((TextView) connection.findViewById(R.id.tvState)).getText().toString();
    }

    @Test
    public void connectsToTheStoredCountryThenDisconnects() {
        // Home's login must come first; without it, as the next test shows, start is refused with
        // NOT_AUTHORIZED.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ConnectionActivity connection = open();
        assertEquals("de", ((TextView) connection.findViewById(R.id.tvCountry)).getText().toString());
        assertEquals("Connected to de", state(connection));

        clickText(connection.getWindow().getDecorView(), "Disconnect");
        idle();
        assertEquals("Disconnected", state(connection));
        // The button's label changed to Connect on disconnect, so the same button is now found by
        // its new text.
        clickText(connection.getWindow().getDecorView(), "Connect");
        idle();
        assertEquals("Connected to de", state(connection));
    }

    @Test
    public void aRefusedConnectionIsShownAsAMessage() {
        ConnectionActivity connection = open();
        assertEquals("NOT_AUTHORIZED", ShadowToast.getTextOfLatestToast());
        assertEquals("Disconnected", state(connection));
    }
}
