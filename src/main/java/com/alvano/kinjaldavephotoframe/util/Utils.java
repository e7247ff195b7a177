/*
 * Static helpers with no state: a connectivity check, the icon table for the share buttons, and a
 * test of whether a given app can take an intent.
 */
package com.alvano.kinjaldavephotoframe.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alvano.kinjaldavephotoframe.R;

import java.util.List;

/**
 * Small helpers: network state and the share targets of the share screen.
 */
public class Utils {

    /**
     * Share button icons, in the order of ShareActivity.onClickSocial's positions: all apps,
     * WhatsApp, Facebook, Instagram, Twitter, Snapchat, LinkedIn, Messenger, Pinterest, Google+,
     * Gmail, Tumblr.
     */
    public static final int[] Share_id1 = {
            R.drawable.share_all,
            R.drawable.share_whatsapp,
            R.drawable.share_facebook,
            R.drawable.share_instagram,
            R.drawable.share_twitter,
            R.drawable.share_snapchat,
            R.drawable.share_linkedin,
            R.drawable.share_messenger,
            R.drawable.share_pinterest,
            R.drawable.share_google_plus,
            R.drawable.share_gmail,
            R.drawable.share_tumblr
    };

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkPresent(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * True when an activity of the given package can handle the intent.
     */
    public static boolean filterByPackageName(Context context, Intent intent, String packageName) {
        // The package name is compared exactly, and the first matching activity ends the search.
        // No match or an empty result gives false.
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
