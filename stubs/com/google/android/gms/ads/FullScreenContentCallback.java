/* Stand-in for Google Mobile Ads, which no registry serves: called members only; no ad ever fills. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
