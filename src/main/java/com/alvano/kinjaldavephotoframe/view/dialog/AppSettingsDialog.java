/*
 * Builds a two-button alert dialog. The positive button calls the listener to open settings; the
 * negative one only closes the dialog.
 */
package com.alvano.kinjaldavephotoframe.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;

/**
 * Tells that a permission was denied for good and offers the app's system settings.
 */
public class AppSettingsDialog extends DialogViewMvc {

    public interface Listener {
        void onOpenAppSettingsMenuClicked();
    }

    public AppSettingsDialog(Context context, final Listener listener) {
        // The listener is called without a null check, so it must not be null. AlertDialog closes
        // itself after either button.
        super(new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(R.string.dialog_permission_message)
                .setPositiveButton(R.string.dialog_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOpenAppSettingsMenuClicked();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null));
    }
}
