/*
 * Builds the delete prompt. Only the positive button reaches the listener; the negative one just
 * closes the dialog, so nothing is deleted on cancel.
 */
package com.alvano.kinjaldavephotoframe.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;

/**
 * Asks before a saved image is deleted.
 */
public class DeleteConfirmationDialog extends DialogViewMvc {

    public interface Listener {
        void onDeleteMenuClicked();
    }

    public DeleteConfirmationDialog(Context context, final Listener listener) {
        // A non-null listener is required. It is called when the delete button is tapped, and the
        // dialog closes afterwards.
        super(new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_delete_title)
                .setMessage(R.string.dialog_delete_message)
                .setPositiveButton(R.string.dialog_delete_action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDeleteMenuClicked();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null));
    }
}
