/*
 * Drives one VPN connection: onCreate reads the stored country code and starts the SDK at once,
 * and every SDK answer goes through stateCallback into showState, which sets the button label and
 * the status line. The button first asks the SDK for its current state and then stops or starts,
 * so its label never decides the action.
 */
package com.evlavia.nightvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.UnifiedSDK.VpnState;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.ads.AdsManager;
import com.evlavia.nightvpn.utils.Preference;

/**
 * Connects the VPN to the country stored under "selected_country" as soon as it opens; its one
 * button disconnects and connects again.
 */
public class ConnectionActivity extends AppCompatActivity {
    TextView tvState;
    Button btnConnect;
    /**
     * Country code read once in onCreate; it is "" when nothing was stored, and that value is what
     * start receives.
     */
    String country;

    /**
     * Shows the state the SDK answered and a failure as a message.
     */
    private final Callback<VpnState> stateCallback = new Callback<VpnState>() {
        @Override
        public void success(@NonNull VpnState state) {
            showState(state);
        }

        @Override
        public void failure(@NonNull VpnException e) {
            Toast.makeText(ConnectionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            // After any failure the screen falls back to the idle look, so the button offers
            // Connect again.
            showState(VpnState.IDLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        tvState = findViewById(R.id.tvState);
        btnConnect = findViewById(R.id.btnConnect);
        country = new Preference(this).getStringpreference("selected_country");
        ((TextView) findViewById(R.id.tvCountry)).setText(country);
        AdsManager.showBannerAd(this);
        connect();
    }

    private void connect() {
        tvState.setText("Connecting…");
        // The result arrives later through stateCallback; the status text stays "Connecting…"
        // until then.
        UnifiedSDK.getInstance().getVPN().start(country, stateCallback);
    }

    public void connectOnClick(View view) {
        UnifiedSDK.getInstance().getVPN().getState(new Callback<VpnState>() {
            @Override
            public void success(@NonNull VpnState state) {
                // Every state other than CONNECTED starts a new connection.
                if (state == VpnState.CONNECTED) {
                    UnifiedSDK.getInstance().getVPN().stop(stateCallback);
                } else {
                    connect();
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                // A failed state query takes the same path: a toast, then the idle look.
                stateCallback.failure(e);
            }
        });
    }

    private void showState(VpnState state) {
        if (state == VpnState.CONNECTED) {
            btnConnect.setText("Disconnect");
            // The status names the country the SDK reports, e.g. "Connected to de" after starting
            // with "de", not the stored value.
            UnifiedSDK.getInstance().getVPN().getCountry(new Callback<String>() {
                @Override
                public void success(@NonNull String connected) {
                    tvState.setText("Connected to " + connected);
                }

                @Override
                public void failure(@NonNull VpnException e) {
                    stateCallback.failure(e);
                }
            });
        } else {
            btnConnect.setText("Connect");
            tvState.setText("Disconnected");
        }
    }
}
