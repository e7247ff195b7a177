/*
 * Contract for a font list cell: bind sets its font, and listeners receive taps.
 */
package com.alvano.kinjaldavephotoframe.view.screen.font;

import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

/**
 * One cell of the font list: a short sample drawn in its font. A tap reports the font id last
 * bound.
 */
public interface FontItemView extends ObservableViewMvc<FontItemView.Listener> {

    interface Listener {
        void onFontIdSelected(int fontId);
    }

    void bind(int fontId);
}
