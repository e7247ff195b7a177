/*
 * Base for simple alert dialogs: the subclass supplies a filled builder, and the dialog is created
 * once, then shown and dismissed as needed.
 */
package com.alvano.kinjaldavephotoframe.view.common;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * A dialog that an activity opens, dismisses and releases; each subclass builds its own.
 */
public abstract class DialogViewMvc {

    private final AlertDialog mDialog;

    protected DialogViewMvc(AlertDialog.Builder builder) {
        mDialog = builder.create();
    }

    public void openDialog(@Nullable Bundle arguments) {
        // The arguments are not used here.
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public void onDestroy() {
        // Dismissing on destroy keeps the dialog from outliving its activity.
        dismissDialog();
    }
}
