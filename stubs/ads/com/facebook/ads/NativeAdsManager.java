// Stand-in for the Facebook Audience Network ad SDK (no registry here serves it). It never fills an ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads a batch of native ads. Nothing ever fills: after loadAds() the listener (read when the
 * posted message runs on the main looper, so one set just after loadAds() still hears it) gets
 * onAdError, and nextNativeAd() returns null.
 */
public class NativeAdsManager {

    private Listener listener;

    /**
     * Placement id and requested count are ignored.
     */
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdError(AdError.NO_FILL);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    /**
     * Hears whether the batch loaded.
     */
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
