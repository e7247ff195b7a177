/*
 * Builds a dialog with three buttons and no message: camera on the positive button, gallery on the
 * neutral one, and cancel, which only closes it. Each choice calls one listener method.
 */
package com.alvano.kinjaldavephotoframe.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;

/**
 * Lets the user take the photo with the camera or pick it from the gallery.
 */
public class ImagePickerDialog extends DialogViewMvc {

    public interface Listener {
        void onCameraMenuClicked();

        void onGalleryMenuClicked();
    }

    public ImagePickerDialog(Context context, final Listener listener) {
        // The listener must not be null. Whichever button is tapped, the dialog closes afterwards.
        super(new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_pick_image_title)
                .setPositiveButton(R.string.dialog_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCameraMenuClicked();
                    }
                })
                .setNeutralButton(R.string.dialog_gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGalleryMenuClicked();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null));
    }
}
