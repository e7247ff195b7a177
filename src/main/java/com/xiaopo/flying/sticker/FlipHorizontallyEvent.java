/*
 * Icon action that mirrors the selected sticker when the finger is lifted; pressing and dragging
 * do nothing.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Icon event that mirrors the current sticker horizontally when the icon is released.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Each release flips it again, so two taps undo each other.
        stickerView.flipCurrentSticker();
    }
}
