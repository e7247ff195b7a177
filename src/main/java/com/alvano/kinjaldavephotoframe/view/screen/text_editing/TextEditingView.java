/*
 * Contract for a text-editing dialog view that binds a sticker TextEntity and reports either a
 * dismissal carrying the rendered text bitmap or a cancel.
 */
package com.alvano.kinjaldavephotoframe.view.screen.text_editing;

import android.graphics.Bitmap;

import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;
import com.xiaopo.flying.sticker.TextEntity;

public interface TextEditingView extends ObservableViewMvc<TextEditingView.Listener> {

    interface Listener {
        void onDismissDialog(Bitmap addedText, TextEntity textEntity, boolean isDismissed);
        void onCancelDialog();
    }

    // Views for dialog text
    void bindView(TextEntity textEntity);

}
