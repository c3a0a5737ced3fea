/*
 * Runs the home screen of a VPN client. On creation it logs in anonymously through UnifiedSDK's
 * backend, and only after that login succeeds does it fetch the available countries into
 * countryList. A slide-in side menu, llMenu, sits over a full-screen view, menuView, and every
 * menu action first calls menuView.performClick() so the menu closes through one shared path.
 * Picking a country goes through ServersActivity with startActivityForResult, and the returned
 * JSON is stored under the "selected_country" preference before ConnectionActivity starts. The
 * home action instead picks a random loaded country when none is stored, and several actions wait
 * for an interstitial ad to close before they navigate.
 */
package com.evlavia.nightvpn.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.response.AvailableCountries;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.exceptions.NetworkRelatedException;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionDeniedException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionRevokedException;
import com.anchorfree.vpnsdk.transporthydra.HydraVpnTransportException;
import com.google.gson.Gson;
import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.ads.AdsManager;
import com.evlavia.nightvpn.ads.Config;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.CustomTabActivityHelper;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.WebviewFallback;
import com.evlavia.nightvpn.utils.CountryData;
import com.evlavia.nightvpn.utils.Preference;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    View menuView;
    ImageView ivMenu;
    ImageView ivCloseMenu;
    LinearLayout llMenu;
    /**
     * Holds the country code last returned by ServersActivity; the copy written to the
     * "selected_country" preference is what homeOnClick actually reads.
     */
    private String selectedCountry = "";
    Preference preference;
    /**
     * Starts empty and is replaced only by a successful loadServers, so until then homeOnClick
     * cannot pick a random country.
     */
    List<Country> countryList = new ArrayList<>();

    /**
     * Login is anonymous, and success chains straight into loadServers, so countries are requested
     * only after login; failures go to handleError. It runs from onCreate and again from
     * homeOnClick when isLoggedIn reports false.
     */
    void loginToVpn() {
        Log.e("TAG", "loginToVpn: 1111");
        AuthMethod authMethod = AuthMethod.anonymous();
        UnifiedSDK.getInstance()
                .getBackend()
                .login(authMethod, new Callback<User>() {
                    @Override
                    public void success(@NonNull User data) {
                        loadServers();
                    }

                    @Override
                    public void failure(@NonNull VpnException e) {
                        handleError(e);
                    }
                });
    }

    /**
     * The order of the tests matters: network errors are matched first, and the
     * !PartnerApiException guard keeps that type out of the general VpnException branch so it
     * reaches its own switch. A Throwable matching none of the three tests produces no message at
     * all.
     */
    public void handleError(@NonNull Throwable e) {
        if (e instanceof NetworkRelatedException) {
            showMessage("Check internet connection");
        } else if (e instanceof VpnException && !(e instanceof PartnerApiException)) {
            if (e instanceof VpnPermissionRevokedException) {
                showMessage("User revoked vpn permissions");
            } else if (e instanceof VpnPermissionDeniedException) {
                showMessage("User canceled to grant vpn permissions");
            } else if (e instanceof HydraVpnTransportException) {
                HydraVpnTransportException hydraVpnException = (HydraVpnTransportException) e;
                // Only these two transport codes get their own message; every other code falls
                // through to the generic transport message.
                if (hydraVpnException.getCode() == 181) {
                    showMessage("Connection with vpn server was lost");
                } else if (hydraVpnException.getCode() == 191) {
                    showMessage("Client traffic exceeded");
                } else {
                    showMessage("Error in VPN transport");
                }
            } else {
                // Any other VpnException subtype is only logged, so the user sees no toast.
                Log.e("TAG", "Error in VPN Service ");
            }
        } else if (e instanceof PartnerApiException) {
            // The content string is matched exactly against the two constants, and any other value
            // goes to the default message.
            switch (((PartnerApiException) e).getContent()) {
                case "NOT_AUTHORIZED":
                    showMessage("User unauthorized");
                    break;
                case "TRAFFIC_EXCEED":
                    showMessage("Server unavailable");
                    break;
                default:
                    showMessage("Other error. Check PartnerApiException constants");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Login starts before the views are bound; its callbacks touch only countryList and
        // toasts, never the menu fields.
        loginToVpn();
        AdsManager.showNativeAd(MainActivity.this);
        preference = new Preference(this);
        ivMenu = findViewById(R.id.ivMenu);
        ivCloseMenu = findViewById(R.id.ivCloseMenu);
        llMenu = findViewById(R.id.llMenu);
        menuView = findViewById(R.id.view);

        // Both views become visible first; the scrim then fades from 0 to 1 over 300 ms while the
        // panel slides in over 200 ms.
        ivMenu.setOnClickListener(view -> {
            llMenu.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            menuView.setAlpha(0f);
            menuView.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start();
            llMenu.startAnimation(inFromLeftAnimation());
        });
        // Clicking the scrim closes the menu. Both views are set to GONE only in onAnimationEnd,
        // so the panel stays visible while it slides. Because that end comes after the 200 ms
        // slide, the 300 ms fade is cut off about two-thirds of the way through.
        menuView.setOnClickListener(view -> {

            menuView.setAlpha(1f);
            menuView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .start();

            Animation animation = outToLeftAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llMenu.setVisibility(View.GONE);
                    menuView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llMenu.startAnimation(animation);
        });

        // The close button reuses the scrim's click handler instead of repeating the close
        // animation.
        ivCloseMenu.setOnClickListener(view -> {
            menuView.performClick();
        });
    }

    private Animation inFromLeftAnimation() {
        // Both X values are RELATIVE_TO_SELF, so with -1.0 to 0.0 a 280 px wide panel starts 280
        // px to the left and ends at its laid-out place; Y does not move, and the accelerate
        // interpolator makes it speed up toward the end.
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    private Animation outToLeftAnimation() {
        // This is the mirror of inFromLeftAnimation: it goes from 0 to one full panel width to the
        // left over the same 200 ms.
        Animation outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outToLeft.setDuration(200);
        outToLeft.setInterpolator(new AccelerateInterpolator());
        return outToLeft;
    }

    /**
     * The server list opens only when the backend reports a login. The ad-close listener is
     * registered before the interstitial is shown, so ServersActivity starts from onAdClosed;
     * request code 3000 is the one onActivityResult checks.
     */
    public void llCountry(View view) {

        menuView.performClick();

        isLoggedIn(new Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean loggedIn) {
                if (loggedIn) {

                    AdsManager.setOnAdCloseListener(new AdsManager.CloseAdInterface() {

                        @Override
                        public void onAdClosed() {
                            startActivityForResult(new Intent(MainActivity.this, ServersActivity.class), 3000);
                        }
                    });

                    AdsManager.showInterstitialAd(MainActivity.this);


                } else {
                    showMessage("Login please");
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                handleError(e);
            }
        });

    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3000 with RESULT_OK is handled. Leaving ServersActivity with back sets no
        // result, so it returns RESULT_CANCELED and is ignored here.
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            // The keys "Bundle" and "Country_data" must match what ServersActivity writes; Gson
            // rebuilds the CountryData from its JSON.
            CountryData countryData = new Gson().fromJson(data.getBundleExtra("Bundle").getString("Country_data"), CountryData.class);
            onRegionSelected(countryData);
        }
    }

    /**
     * This overwrites any earlier choice, so afterwards homeOnClick finds a stored country and
     * skips its random pick.
     */
    public void onRegionSelected(CountryData countryData) {
        selectedCountry = countryData.getCountryvalue().getCountry();
        preference.setStringpreference("selected_country", selectedCountry);
        startActivity(new Intent(MainActivity.this, ConnectionActivity.class));

    }


    void showMessage(@NonNull String text) {

        Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * This is a thin wrapper: the answer arrives later through the callback, never as a return
     * value.
     */
    void isLoggedIn(Callback<Boolean> callback) {
        UnifiedSDK.getInstance().getBackend().isLoggedIn(callback);
    }


    public void llSaved(View view) {

        menuView.performClick();

        // Unlike the ad-gated items, the privacy-policy page opens at once, with no interstitial
        // first.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        CustomTabActivityHelper.openCustomTab(
                this, customTabsIntent, Uri.parse(Config.PRIVACY_POLICY),
                new WebviewFallback());

    }

    public void llAbout(View view) {

        menuView.performClick();

        AdsManager.setOnAdCloseListener(new AdsManager.CloseAdInterface() {

            @Override
            public void onAdClosed() {
                // AboutActivity starts only from onAdClosed, after the interstitial is dismissed,
                // and is launched with the application context.
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
            }
        });

        AdsManager.showInterstitialAd(MainActivity.this);

    }

    public void llRate(View view) {

        menuView.performClick();

        // The market: scheme is tried first. If no app handles it, ActivityNotFoundException
        // switches to the https store page, and that second call is not wrapped in a try.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void llShare(View view) {

        menuView.performClick();

        try {
            Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
            shareAppIntent.setType("text/plain");
            shareAppIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            // The chooser lets the user pick any app that accepts text/plain; if none can be
            // started, a toast is shown instead.
            startActivity(Intent.createChooser(shareAppIntent, "Share via"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

    }

    public void llMore(View view) {

        menuView.performClick();

        try {
            Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Let's+Connect");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A success replaces countryList wholesale. A failure leaves the previous list (empty on first
     * run), which makes homeOnClick skip its random pick.
     */
    private void loadServers() {
        UnifiedSDK.getInstance()
                .getBackend()
                .countries(new Callback<AvailableCountries>() {
                    @Override
                    public void success(@NonNull AvailableCountries data) {
                        countryList = data.getCountries();
                    }

                    @Override
                    public void failure(@NonNull VpnException e) {

                    }
                });
    }

    /**
     * When logged in, this makes sure a country is stored and then opens ConnectionActivity. When
     * not logged in, it shows a toast and retries loginToVpn, so the user has to tap again after
     * the login finishes.
     */
    public void homeOnClick(View view) {
        isLoggedIn(new Callback<Boolean>() {
            @Override
            public void success(@NonNull Boolean loggedIn) {
                if (loggedIn) {

                    // Pick a random country when none has been chosen yet
                    if (TextUtils.isEmpty(preference.getStringpreference("selected_country")) && countryList.size() != 0) {
                        // With 5 loaded countries, nextInt(5) returns an index from 0 to 4; the
                        // size check before it keeps nextInt from getting 0.
                        preference.setStringpreference("selected_country", countryList.get(new Random().nextInt(countryList.size())).getCountry());
                    }
                    startActivity(new Intent(MainActivity.this, ConnectionActivity.class));
                } else {
                    showMessage("Login please");
                    loginToVpn();
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                handleError(e);
            }
        });


    }

    public void llPlay(View view) {
        menuView.performClick();

        // Same ad-gated pattern as llAbout: the ad URL from Config opens in a Custom Tab only once
        // the interstitial closes.
        AdsManager.setOnAdCloseListener(new AdsManager.CloseAdInterface() {

            @Override
            public void onAdClosed() {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                CustomTabActivityHelper.openCustomTab(
                        MainActivity.this, customTabsIntent, Uri.parse(Config.QUREKA_AD_URL),
                        new WebviewFallback());
            }
        });

        AdsManager.showInterstitialAd(MainActivity.this);
    }
}
