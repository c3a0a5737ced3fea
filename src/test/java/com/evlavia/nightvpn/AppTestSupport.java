/*
 * Base for the Robolectric tests. Before each test it snapshots every public field of Config and
 * clears the vpn.countries property; after each test it restores both, stops any settings server
 * and nulls the static ads, so values one test sets never reach the next. It also offers a local
 * HTTP server for the splash's settings fetch, looper helpers that wait for work from other
 * threads, and a click-by-text search over a view tree.
 */
package com.evlavia.nightvpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavia.nightvpn.activity.SplashActivity;
import com.evlavia.nightvpn.ads.Config;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Keeps the app's static settings apart between tests, and what several tests need. */
public abstract class AppTestSupport {
    /**
     * Maps each public Config field to the value it had when the test began.
     */
    private final Map<Field, Object> config = new HashMap<>();
    private HttpServer server;

    @Before
    public void saveConfig() throws Exception {
        System.clearProperty("vpn.countries");
        // get(null) reads them as static fields; only public fields are saved and restored.
        for (Field field : Config.class.getFields()) {
            config.put(field, field.get(null));
        }
    }

    @After
    public void restoreConfig() throws Exception {
        System.clearProperty("vpn.countries");
        for (Map.Entry<Field, Object> entry : config.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        if (server != null) {
            server.stop(0);
        }
        // Screens read these statics, so without this a loaded ad from one test would be shown in
        // the next.
        MainApp.mInterstitialAd = null;
        SplashActivity.interstitialAdG = null;
        SplashActivity.interstitialAdG2 = null;
        SplashActivity.appLovinInterstitialAd = null;
    }

    /** A loaded Google interstitial, which no stand-in gives; it records that it was shown. */
    public static class LoadedGoogleAd extends InterstitialAd {
        public FullScreenContentCallback callback;
        public boolean shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            // Kept so a test can call onAdDismissedFullScreenContent itself, as a real dismissal
            // would.
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown = true;
        }
    }

    /** Serves body on 127.0.0.1 and points the settings fetch at it. */
    protected void serveSettings(String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The exact length is sent, so the body goes without chunking; every path gets the
            // same body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        Config.SETTINGS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/settings.php?v_code=3";
    }

    /** Runs the main looper until the condition holds, for answers from other threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Fails the test once 10 s have passed without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets background threads finish before the looper is run again.
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows the text, as a person would. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first matching view wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
