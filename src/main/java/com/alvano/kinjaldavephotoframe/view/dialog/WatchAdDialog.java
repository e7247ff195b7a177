/*
 * Builds the prompt for a locked frame. The positive button asks the listener to start the ad; the
 * negative one closes the dialog without calling it.
 */
package com.alvano.kinjaldavephotoframe.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;

/**
 * Offers a rewarded ad for a locked frame.
 */
public class WatchAdDialog extends DialogViewMvc {

    public interface Listener {
        void onWatchMenuClicked();
    }

    public WatchAdDialog(Context context, final Listener listener) {
        // The listener is used without a null check and is called once per tap of the positive
        // button.
        super(new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_watch_ad_title)
                .setMessage(R.string.dialog_watch_ad_message)
                .setPositiveButton(R.string.dialog_watch_ad_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onWatchMenuClicked();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null));
    }
}
