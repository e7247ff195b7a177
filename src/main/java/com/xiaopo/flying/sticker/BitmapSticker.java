/*
 * Wraps a Bitmap in a BitmapDrawable so it can be used as a DrawableSticker, optionally tagged
 * with a sticker type.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapSticker extends DrawableSticker {

    public BitmapSticker(Context context, Bitmap bitmap) {
        this(context, bitmap, -1);
    }

    public BitmapSticker(Context context, Bitmap bitmap, int stickerType) {
        // Passing the context's resources lets the drawable take the display density into account
        // when scaling.
        super(new BitmapDrawable(context.getResources(), bitmap), stickerType);
    }
}
