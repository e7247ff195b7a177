// Stand-in for the Facebook Audience Network ad SDK (no registry here serves it). It never fills an ad.
package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * A native ad. The stand-in never hands one out (NativeAdsManager.nextNativeAd() returns null);
 * the getters return empty text.
 */
public class NativeAd implements Ad {

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    /**
     * Sets up no click or impression tracking on the views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
    }
}
