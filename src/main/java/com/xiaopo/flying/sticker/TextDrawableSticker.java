/*
 * A drawable sticker that also stores the text and font it was rendered from. The editor can then
 * reopen the text dialog with that TextEntity and replace the sticker with a newly rendered one.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * A sticker showing rendered text, keeping the TextEntity it was made from so it can be edited.
 */
public class TextDrawableSticker extends DrawableSticker {

    /**
     * Null until setTextEntity is called; the constructor does not set it.
     */
    private TextEntity textEntity;

    public TextDrawableSticker(Drawable drawable) {
        super(drawable);
    }

    public TextEntity getTextEntity() {
        return textEntity;
    }

    public void setTextEntity(TextEntity textEntity) {
        this.textEntity = textEntity;
    }
}
