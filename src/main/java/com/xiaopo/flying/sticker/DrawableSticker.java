/*
 * Wraps a Drawable as a sticker, together with an int type tag that the sticker code never reads;
 * other code can use the tag to tell stickers apart.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable, tagged with a sticker type (-1 when none is given).
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;
    /**
     * Fixed at construction; there is no setter.
     */
    private final int stickerType;

    public DrawableSticker(Drawable drawable) {
        // -1 is the value used when no type is given.
        this(drawable, -1);
    }

    public DrawableSticker(Drawable drawable, int stickerType) {
        this.drawable = drawable;
        this.stickerType = stickerType;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public int getStickerType() {
        return stickerType;
    }
}
