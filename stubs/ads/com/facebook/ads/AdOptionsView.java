// Stand-in for the Facebook Audience Network ad SDK (no registry here serves it). It never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The "AdChoices" badge of a native ad: a plain, empty view here.
 */
public class AdOptionsView extends LinearLayout {

    /**
     * The ad and layout are ignored, so nothing ties this badge to an ad.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
