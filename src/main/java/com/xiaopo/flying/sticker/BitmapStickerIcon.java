/*
 * Handles one corner icon of the selected sticker. StickerView positions it with setCenter before
 * drawing or hit-testing, and it then draws a fixed-size drawable there. When touched, it forwards
 * down, move and up to the StickerIconEvent it was given, which does the actual work.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A round icon drawn at one corner of the current sticker; touching it runs its icon event.
 */
public class BitmapStickerIcon implements StickerIconEvent {

    /**
     * Half the drawn icon size: the drawable fills a 60x60 box and touches count within a circle
     * of this radius.
     */
    private static final float ICON_RADIUS = 30f;

    /**
     * Corner indexes match the order of x,y pairs in Sticker.getMappedCorners, so StickerView can
     * index that array with them.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int position;
    /**
     * Stays at 0,0 until StickerView calls setCenter.
     */
    private float x;
    private float y;
    /**
     * May stay null; each forwarding method then does nothing.
     */
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Centre of the icon in view space, set by the StickerView from the sticker's corners. */
    void setCenter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void draw(Canvas canvas) {
        // The box is rebuilt from the centre on every draw, because the centre moves with the
        // sticker.
        drawable.setBounds(Math.round(x - ICON_RADIUS), Math.round(y - ICON_RADIUS),
                Math.round(x + ICON_RADIUS), Math.round(y + ICON_RADIUS));
        drawable.draw(canvas);
    }

    public boolean contains(float px, float py) {
        float dx = px - x;
        float dy = py - y;
        // Compares squared distances to skip a square root. For example, a touch 20 px right and
        // 20 px down gives 800, which is within 900 and counts as a hit.
        return dx * dx + dy * dy <= ICON_RADIUS * ICON_RADIUS;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
