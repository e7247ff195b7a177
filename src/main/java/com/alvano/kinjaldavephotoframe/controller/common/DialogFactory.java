/*
 * Creates a new dialog of the requested kind on every call. All dialogs are built with the same
 * activity and returned as DialogViewMvc, so callers handle every kind through that common type.
 */
package com.alvano.kinjaldavephotoframe.controller.common;

import android.app.Activity;

import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;
import com.alvano.kinjaldavephotoframe.view.dialog.AppSettingsDialog;
import com.alvano.kinjaldavephotoframe.view.dialog.DeleteConfirmationDialog;
import com.alvano.kinjaldavephotoframe.view.dialog.ImagePickerDialog;
import com.alvano.kinjaldavephotoframe.view.dialog.WatchAdDialog;

/**
 * Builds the dialogs that the activities open; each reports to the listener it is given.
 */
public class DialogFactory {

    /**
     * The activity every dialog is built with, held for as long as the factory lives.
     */
    private final Activity mActivity;

    public DialogFactory(Activity activity) {
        mActivity = activity;
    }

    public DialogViewMvc getWatchAdDialog(WatchAdDialog.Listener listener) {
        return new WatchAdDialog(mActivity, listener);
    }

    public DialogViewMvc getImagePickerDialog(ImagePickerDialog.Listener listener) {
        return new ImagePickerDialog(mActivity, listener);
    }

    public DialogViewMvc getAppSettingsDialog(AppSettingsDialog.Listener listener) {
        return new AppSettingsDialog(mActivity, listener);
    }

    public DialogViewMvc getDeleteConfirmationDialog(DeleteConfirmationDialog.Listener listener) {
        return new DeleteConfirmationDialog(mActivity, listener);
    }
}
