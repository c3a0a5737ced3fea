/*
 * Stand-in for the VPN SDK, which no registry serves; its backend, servers and the device's VPN
 * cannot be had here. Called members only. The backend's country list is the JSON file that the
 * system property "vpn.countries" names (default stubs/countries.json); the VPN keeps its state
 * and country in memory. Every callback comes later on the main thread, as the real SDK answers.
 */
package com.anchorfree.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.AvailableCountries;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.NetworkRelatedException;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class UnifiedSDK {

    public enum VpnState { IDLE, CONNECTED }

    private static UnifiedSDK instance;
    private final Backend backend = new Backend();
    private final VPN vpn = new VPN();
    private boolean loggedIn;

    /** A new start of the app: nobody is logged in and the VPN is idle. */
    public static void init(Context context, String carrierId, String backendUrl) {
        // The context, carrier id and backend url are ignored here, whereas the real SDK uses them
        // to reach its backend.
        instance = new UnifiedSDK();
    }

    public static UnifiedSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("UnifiedSDK.init was not called");
        }
        return instance;
    }

    public Backend getBackend() {
        return backend;
    }

    public VPN getVPN() {
        return vpn;
    }

    private static <T> void answer(Callback<T> callback, T data, VpnException failure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                callback.success(data);
            } else {
                callback.failure(failure);
            }
        });
    }

    private static AvailableCountries readCountries() throws NetworkRelatedException {
        // The file is read again on every login and countries call, so a changed property shows at
        // the next call, where the real backend answers over the network.
        try (Reader reader = new FileReader(System.getProperty("vpn.countries", "stubs/countries.json"))) {
            return new Gson().fromJson(reader, AvailableCountries.class);
        } catch (IOException e) {
            throw new NetworkRelatedException("Backend unreachable: " + e.getMessage());
        }
    }

    public class Backend {

        public void login(AuthMethod authMethod, Callback<User> callback) {
            try {
                readCountries();
                loggedIn = true;
                answer(callback, new User(), null);
            } catch (NetworkRelatedException e) {
                answer(callback, null, e);
            }
        }

        public void isLoggedIn(Callback<Boolean> callback) {
            answer(callback, loggedIn, null);
        }

        public void countries(Callback<AvailableCountries> callback) {
            if (!loggedIn) {
                answer(callback, null, new PartnerApiException("NOT_AUTHORIZED"));
                return;
            }
            try {
                answer(callback, readCountries(), null);
            } catch (NetworkRelatedException e) {
                answer(callback, null, e);
            }
        }
    }

    public class VPN {
        private VpnState state = VpnState.IDLE;
        private String country;

        public void start(String country, Callback<VpnState> callback) {
            if (!loggedIn) {
                answer(callback, null, new PartnerApiException("NOT_AUTHORIZED"));
                return;
            }
            // Only the login is checked: no VPN permission is asked and no tunnel opens, unlike
            // the real SDK.
            state = VpnState.CONNECTED;
            this.country = country;
            answer(callback, state, null);
        }

        public void stop(Callback<VpnState> callback) {
            state = VpnState.IDLE;
            country = null;
            answer(callback, state, null);
        }

        public void getState(Callback<VpnState> callback) {
            answer(callback, state, null);
        }

        /** The country the VPN is connected to, null when idle. */
        public void getCountry(Callback<String> callback) {
            answer(callback, country, null);
        }
    }
}
