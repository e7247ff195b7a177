/*
 * Inflates one font cell and keeps the font id it was last bound to. The click handler set in the
 * constructor reads that id, so rebinding a cell changes what a tap reports without a new handler.
 * Until bind runs, a tap reports 0.
 */
package com.alvano.kinjaldavephotoframe.view.screen.font;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;

public class FontItemViewImpl extends ObservableBaseViewMvc<FontItemView.Listener> implements FontItemView {

    private final TextView mFontSample;
    private int mFontId;

    public FontItemViewImpl(LayoutInflater inflater, ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.item_font, parent, false));
        mFontSample = findViewById(R.id.fontSample);
        // The click listener is set once; it reports whichever font the cell was last bound to.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (Listener listener : getListeners()) {
                    listener.onFontIdSelected(mFontId);
                }
            }
        });
    }

    /**
     * Shows the sample in the given font.
     */
    @Override
    public void bind(int fontId) {
        mFontId = fontId;
        // getFont loads the font resource and throws if the id is not a font.
        mFontSample.setTypeface(ResourcesCompat.getFont(getContext(), fontId));
    }
}
