/*
 * Adds a setFonts contract to the ad-aware list adapter for font lists, passing both constructor
 * forms through unchanged.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.fonts;

import android.content.Context;

import com.alvano.kinjaldavephotoframe.controller.adapter.InfiniteRecyclerViewAdapter;

import java.util.List;

public abstract class FontsAdapter extends InfiniteRecyclerViewAdapter {
    public FontsAdapter(Context context) {
        super(context);
    }

    public FontsAdapter(Context context, boolean list_ad_enable) {
        super(context, list_ad_enable);
    }

    public abstract void setFonts(List<Integer> fontsList);
}
