package com.ixvodor.englishgrammer.listen.helper;

import com.ixvodor.englishgrammer.ads;

/**
 * Base address of the listening lessons' audio files.
 */
public class Config {
    public static final String SERVER = ads.SERVERlink;
}
