/*
 * Holds one item of either list, unchanged once built. The public constructors fix the type. A
 * frame item carries a drawable id and lock flag, with a null name and bitmap. A filter item
 * carries a name and bitmap, with drawable id 0 and not locked. getType tells which fields hold
 * data.
 */
package com.alvano.kinjaldavephotoframe.model.pojo;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;

/**
 * An item of the frame lists: a frame drawable (type 2) or a filter preview (type 4).
 */
public class Frame {

    public static final int TYPE_FRAME = 2;
    public static final int TYPE_FILTER = 4;

    private final int drawableId;
    private final boolean locked;
    private final int type;
    private final String name;
    private final Bitmap bitmap;

    public Frame(@DrawableRes int drawableId, boolean locked) {
        this(drawableId, locked, TYPE_FRAME, null, null);
    }

    public Frame(String name, Bitmap bitmap) {
        this(0, false, TYPE_FILTER, name, bitmap);
    }

    private Frame(int drawableId, boolean locked, int type, String name, Bitmap bitmap) {
        this.drawableId = drawableId;
        this.locked = locked;
        this.type = type;
        this.name = name;
        this.bitmap = bitmap;
    }

    @DrawableRes
    public int getDrawableId() {
        return drawableId;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
