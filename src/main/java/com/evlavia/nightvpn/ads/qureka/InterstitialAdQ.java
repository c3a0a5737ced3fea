/*
 * Shows a full-screen dialog holding one of five interstitial images, chosen at random on each
 * show(). Tapping the image area opens Config.QUREKA_AD_URL in a Custom Tab while the dialog stays
 * up. Only the close icon dismisses the dialog, and it then calls the listener's onAdClosed, so
 * setOnAdListener is expected to be called before show.
 */
package com.evlavia.nightvpn.ads.qureka;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.browser.customtabs.CustomTabsIntent;

import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.ads.Config;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.CustomTabActivityHelper;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.WebviewFallback;

import java.util.Random;

public class InterstitialAdQ {

    Dialog dialog;
    AdListener adListener;
    ImageView ivAd;
    ImageView ivClose;
    RelativeLayout rlAd;
    Activity activity;

    int[] imageList = {
            R.drawable.qureka_interstitial_1,
            R.drawable.qureka_interstitial_2,
            R.drawable.qureka_interstitial_3,
            R.drawable.qureka_interstitial_4,
            R.drawable.qureka_interstitial_5
    };

    public InterstitialAdQ(final Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.qureka_int);
        // Back presses and outside taps don't close the dialog, which leaves ivClose as the only
        // way out.
        dialog.setCancelable(false);
        // These lookups only find the views because setContentView has already inflated qureka_int
        // into the dialog.
        ivAd = dialog.findViewById(R.id.ivAd);
        ivClose = dialog.findViewById(R.id.ivClose);
        rlAd = dialog.findViewById(R.id.rlAd);

        rlAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(Config.QUREKA_AD_URL), new WebviewFallback());
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener is called directly here, with no null check, so it must already be
                // set.
                adListener.onAdClosed();
            }
        });
    }

    public void setOnAdListener(AdListener adListener){
        this.adListener = adListener;
    }

    public interface AdListener{
        public void onAdClosed();
    }

    public void show(){
        // Gives 0 to 4 inclusive, one index for each entry of imageList.
        int index = getRandomNumber(0, 4);
        ivAd.setImageResource(imageList[index]);
        dialog.show();
    }

    public int getRandomNumber(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }
}
