// Stand-in for the Facebook Audience Network ad SDK (no registry here serves it). It never fills an ad.
package com.facebook.ads;

/**
 * Size of a banner ad; only the one size the app asks for.
 */
public class AdSize {

    /**
     * Carries no width or height, unlike the SDK's size.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
