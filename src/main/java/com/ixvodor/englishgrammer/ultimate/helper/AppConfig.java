package com.ixvodor.englishgrammer.ultimate.helper;

import com.ixvodor.englishgrammer.ads;

/**
 * Server addresses of the grammar part, as the ads class holds them.
 */
public class AppConfig {
    public static final String SERVER_LINK_APIV1 = ads.SERVERLINKAPIV1;
    public static final String SERVER_IMAGE_FOLDER = ads.SERVERIMAGEFOLDER;
    public static final String SERVER_TEST = ads.SERVERTEST;
    public static final String SERVER_LINK = ads.SERVERLINK;
}
