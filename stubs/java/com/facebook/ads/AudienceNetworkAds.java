// Stand-in for Facebook's Audience Network SDK (not served): never initialised, shows no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static boolean isInitialized(Context context) {
        return false;
    }
}
