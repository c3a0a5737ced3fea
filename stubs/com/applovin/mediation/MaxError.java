/* Stand-in for the AppLovin MAX ad SDK, which no registry serves: called members only; no ad ever fills. */
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public class MaxError {

    /** Runs a load's failure later on the main thread, as the real SDK answers "no fill". */
    public static void noFill(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
