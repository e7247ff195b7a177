// Stand-in for the Facebook Audience Network ad SDK (no registry here serves it). It never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner ad: a plain, empty view. Loading fills nothing.
 */
public class AdView extends FrameLayout implements Ad {

    /**
     * Placement id and size are ignored.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Sends no request and calls no listener.
     */
    public void loadAd() {
    }

    /** Releases the banner; the stand-in holds nothing to release. */
    public void destroy() {
    }
}
