// Stand-in for the app-open ad manager (an ad service): it loads and shows no ad.
package com.ixvodor.englishgrammer;

public class AppOpenAds {
    private final MyApplication application;

    public AppOpenAds(MyApplication application) {
        this.application = application;
    }
}
