/*
 * Holds the text and font of a text sticker. TextEditingViewImpl creates it on OK and reads it
 * back in bindView, where a font id of 0 falls back to the first font.
 */
package com.xiaopo.flying.sticker;

/**
 * What a text sticker was made from, so that the text dialog can open it again.
 */
public class TextEntity {

    private final String text;
    /**
     * A font resource id, passed to ResourcesCompat.getFont when the text is shown or drawn.
     */
    private final int fontId;

    public TextEntity(String text, int fontId) {
        this.text = text;
        this.fontId = fontId;
    }

    public String getText() {
        return text;
    }

    public int getFontId() {
        return fontId;
    }
}
