// Stand-in for the Google Mobile Ads SDK (not served): banner events (only the failed load ever happens).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
