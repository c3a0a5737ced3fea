/*
 * Shows a house banner inside a caller-supplied RelativeLayout. The constructor creates an
 * ImageView and an "Ad" label, and makes the whole layout open Config.QUREKA_AD_URL in a Custom
 * Tab when tapped. load() then picks one of five banner drawables at random and places both views
 * into the layout.
 */
package com.evlavia.nightvpn.ads.qureka;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.evlavia.nightvpn.R;
import com.evlavia.nightvpn.ads.Config;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.CustomTabActivityHelper;
import com.evlavia.nightvpn.ads.qureka.custom_web_screen.WebviewFallback;

import java.util.Random;

public class BannerAd {

    RelativeLayout rlAd;
    ImageView ivBanner;
    TextView tvAd;

    /**
     * Indexed 0 to 4 by load, so adding a drawable here also requires raising the max passed to
     * getRandomNumber.
     */
    int[] imageList = {
            R.drawable.qureka_banner_1,
            R.drawable.qureka_banner_2,
            R.drawable.qureka_banner_3,
            R.drawable.qureka_banner_4,
            R.drawable.qureka_banner_5
    };

    public BannerAd(final Activity activity, RelativeLayout rlAd) {
        this.rlAd = rlAd;
        ivBanner = new ImageView(activity);
        tvAd = new TextView(activity);

        rlAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, Uri.parse(Config.QUREKA_AD_URL), new WebviewFallback());
            }
        });
    }

    public void load(){
        int index = getRandomNumber(0, 4);
        ivBanner.setImageResource(imageList[index]);
        tvAd.setText("Ad");
        tvAd.setTextSize(10f);
        tvAd.setTextColor(Color.WHITE);
        tvAd.setBackgroundResource(R.drawable.qureka_ad_banner);
        tvAd.setPadding(8,0,8,0);
        // Clearing first lets load run more than once, because both views would otherwise still
        // have this layout as parent and adding them again would throw.
        rlAd.removeAllViews();
        rlAd.addView(ivBanner);
        rlAd.addView(tvAd);
    }

    public int getRandomNumber(int min, int max) {
        // Both ends are inclusive: min 0 and max 4 give nextInt(5) + 0, a value from 0 to 4.
        return new Random().nextInt((max - min) + 1) + min;
    }
}
