/*
 * Icon action that scales and rotates the selected sticker to follow the finger. StickerView saves
 * the matrix, centre, distance and angle at the press, each move rebuilds the transform from them,
 * and the release reports the result.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Icon event that scales and rotates the current sticker about its centre to follow the finger.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Every move is measured against the state saved at the press, so scaling and rotation
        // follow the finger without building up.
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The sticker is read back at release, so onStickerZoomFinished gets whatever sticker is
        // current when the finger lifts.
        Sticker sticker = stickerView.getCurrentSticker();
        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
        if (sticker != null && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }
}
