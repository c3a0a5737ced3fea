/* Stand-in for the AppLovin MAX ad SDK, which no registry serves: called members only; no ad ever fills. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
