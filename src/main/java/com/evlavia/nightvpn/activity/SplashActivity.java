/*
 * Shows the splash screen, starts ad loading and then, after a fixed delay, picks the next screen.
 * On create it restores ad unit ids cached in the "ads" preferences and initializes the AppLovin
 * SDK, which loads an interstitial into appLovinInterstitialAd. When online it fetches the remote
 * settings into the static Config fields and persists two of the ids. It then loads two Google
 * interstitials, and four seconds after create it either shows MainApp's mInterstitialAd or goes
 * straight to GetStartedActivity. When offline it shows an error dialog instead, whose button
 * leaves the screen.
 */
package com.evlavia.nightvpn.activity;

import static com.evlavia.nightvpn.MainApp.mInterstitialAd;
import static com.evlavia.nightvpn.ads.Config.*;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.utils.NetworkStateUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Filled by adInitialisation from G_INTERSTITIAL and set to null when that load fails; being
     * public static, it stays reachable after this activity finishes.
     */
    public static InterstitialAd interstitialAdG;
    /**
     * Same role as interstitialAdG, loaded from G_INTERSTITIAL_2.
     */
    public static InterstitialAd interstitialAdG2;
    /**
     * Holds an AppLovin interstitial only once it has loaded, and null means none is ready;
     * AdsManager reads and replaces it as well, so this is shared state across both classes.
     */
    public static MaxInterstitialAd appLovinInterstitialAd;

    /**
     * The "ads" preferences cache ids from the last successful settings fetch, so a launch can use
     * them before the new fetch returns.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        preferences = getSharedPreferences("ads", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // A cached id from an earlier run overrides the Config default; on first launch nothing is
        // stored and the default stays.
        if(preferences.contains("google_int")){
            G_INTERSTITIAL=preferences.getString("google_int","");
        }
            // The SDK is started before the network check, so this interstitial load is also
            // attempted on the offline path.
            AppLovinSdk.getInstance(this).setMediationProvider("max");
            AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {

                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                    // AppLovin SDK is initialized, start loading ads

                    Log.e("AppLovin","onSdkInitialized");
                    // Read inside the callback, so APP_INTERSTITIAL is the cached id if one
                    // exists, otherwise whatever value it holds when initialization finishes.
                    if(preferences.contains("applovin_int")){
                        APP_INTERSTITIAL=preferences.getString("applovin_int","");
                    }
                    MaxInterstitialAd interstitialAdAL = new MaxInterstitialAd(APP_INTERSTITIAL, SplashActivity.this);
                    interstitialAdAL.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            Log.e("AppLovin","onAdLoaded");
                            // Set only on a successful load, so AdsManager never picks up an
                            // instance that is still loading; a failed load clears the field
                            // instead.
                            appLovinInterstitialAd=interstitialAdAL;
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {

                            Log.e("AppLovin","onAdDisplayed");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            Log.e("AppLovin","onAdHidden");
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            Log.e("AppLovin","onAdLoadFailed");
                            appLovinInterstitialAd=null;
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            Log.e("AppLovin","onAdDisplayFailed");
                        }
                    });
                    interstitialAdAL.loadAd();
                }
            });

        // getSplashData is asynchronous, so the delayed check races with it: IS_SHOW_SPLASH_AD
        // holds the fetched value only if the response arrived within the 4000 ms, otherwise its
        // default or earlier value.
        if (NetworkStateUtility.isOnline(this)) {
            getSplashData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (IS_SHOW_SPLASH_AD) {
                        // When MainApp has no ad ready, the splash moves on at the four-second
                        // mark without waiting further.
                        if (mInterstitialAd == null) {
                            goTo();
                        } else {
                            // Navigation moves into the dismiss callback, so the next screen opens
                            // only after the user closes the ad.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("TAG", "The ad was dismissed.");
                                    goTo();
                                }
                            });
                            mInterstitialAd.show(SplashActivity.this);
                        }
                    }
                    else {
                        goTo();
                    }
                }
            }, 4000);
        } else {
           AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.network_error))
                    .setMessage(getString(R.string.network_error_message))
                    .setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Cancelling alone would leave the user stuck here, since no delayed
                            // navigation was scheduled on this path.
                            onBackPressed();
                        }
                    });

            builder.create().show();

        }

    }

    /**
     * Finishing keeps the splash off the back stack, so Back from GetStartedActivity does not
     * return here.
     */
    public void goTo() {
        startActivity(new Intent(SplashActivity.this, GetStartedActivity.class));
        finish();
    }

    /**
     * Fetches SETTINGS_URL and copies its data object into the Config statics. Each outcome
     * (success, success false, bad JSON or network error) ends in one adInitialisation call, so
     * the Google interstitials load with the fetched ids when available and the current ones
     * otherwise.
     */
    void getSplashData() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, SETTINGS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Splash Response", response);
                        // The JSON getters throw on a missing key or a wrong type, so a partial
                        // response assigns fields in order up to the first bad key, leaves the
                        // rest unchanged and falls into the catch.
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("success")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                G_BANNER = jsonObject.getString("google_banner_1");
                                G_BANNER_2 = jsonObject.getString("google_banner_2");
                                G_INTERSTITIAL = jsonObject.getString("google_int_1");
                                G_INTERSTITIAL_2 = jsonObject.getString("google_int_2");
                                G_NATIVE = jsonObject.getString("google_native_1");
                                G_NATIVE_2 = jsonObject.getString("google_native_2");
                                G_OPEN_AD = jsonObject.getString("google_open");
                                APP_INTERSTITIAL = jsonObject.getString("applovin_int");
                                APP_BANNER = jsonObject.getString("applovin_banner");
                                APP_NATIVE = jsonObject.getString("applovin_native");
                                // Only the two interstitial ids are persisted, for the next
                                // launch's onCreate; the other ids live in memory only. commit
                                // writes synchronously.
                                editor.putBoolean("isAd",true);
                                editor.putString("google_int",jsonObject.getString("google_int_1"));
                                editor.putString("applovin_int",jsonObject.getString("applovin_int"));
                                editor.commit();
                                // These flags are read after the commit, so a response missing
                                // splash_ad still keeps the ids saved above.
                                IS_SHOW_SPLASH_AD = jsonObject.getBoolean("splash_ad");
                                IS_GOOGLE = jsonObject.getBoolean("is_google");
                                QUREKA_AD_URL = jsonObject.getString("qureka_url");
                                IS_APPLOVIN_AD = jsonObject.getBoolean("applovin_ads");
                                adInitialisation();
                            } else {
                                adInitialisation();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adInitialisation();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                adInitialisation();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Starts two independent Google interstitial loads; each callback overwrites its own static
     * field, with the ad on success or null on failure, so a repeated call replaces earlier
     * results.
     */
    void adInitialisation() {

        InterstitialAd.load(this, G_INTERSTITIAL, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd googleAd) {
                interstitialAdG = googleAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                interstitialAdG = null;
            }
        });

        InterstitialAd.load(this, G_INTERSTITIAL_2, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitialAdG2 = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAdG2 = null;
            }
        });
    }
}
