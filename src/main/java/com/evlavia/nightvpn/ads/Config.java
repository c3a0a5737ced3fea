/*
 * Holds ad unit ids, ad switches and endpoint URLs as public mutable statics that act as
 * process-wide settings. The values here are defaults only: SplashActivity overwrites many of them
 * from the SETTINGS_URL response and from cached preferences, and the ad classes read whatever
 * value is current when they run.
 */
package com.evlavia.nightvpn.ads;

public class Config {

    public static boolean IS_SHOW_SPLASH_AD=true;
    public static boolean IS_GOOGLE=true;

    public static String G_BANNER = "Connect_VPN_Banner";
    public static String G_INTERSTITIAL = "Connect_VPN_Interstitial";
    public static String G_NATIVE = "Connect_VPN_Native";
    public static String G_OPEN_AD = "Connect_VPN_AppOpen";

    public static String G_BANNER_2 = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String G_INTERSTITIAL_2 = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String G_NATIVE_2 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";

    // AppLovin Ad ID
    public static String APP_BANNER = "YOUR_APPLOVIN_BANNER_AD_UNIT_ID";
    public static String APP_INTERSTITIAL = "YOUR_APPLOVIN_INTERSTITIAL_AD_UNIT_ID";
    public static String APP_NATIVE = "YOUR_APPLOVIN_NATIVE_AD_UNIT_ID";

    public static String PRIVACY_POLICY = "https://privacy.example/privacy-policy.html";
    public static String QUREKA_AD_URL = "https://kheloji.com/";
    /**
     * Decides between AppLovin and AdShower in every AdsManager method; the applovin_ads settings
     * field replaces it.
     */
    public static boolean IS_APPLOVIN_AD = true;

    public static String SETTINGS_URL = "https://config.example/mobile-api/app/settings.php?v_code=3";

    // VPN SDK
    public static String VPN_CARRIER_ID = "YOUR_VPN_CARRIER_ID";
    public static String VPN_BACKEND_URL = "YOUR_VPN_BACKEND_URL";
}
