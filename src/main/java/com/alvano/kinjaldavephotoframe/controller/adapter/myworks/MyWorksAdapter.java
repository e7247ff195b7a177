/*
 * Abstract type for the saved-works adapter, so callers depend on setMyWorks rather than on
 * MyWorksAdapterImpl; the constructor only passes the context and ad flag to the base class.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.myworks;

import android.content.Context;

import com.alvano.kinjaldavephotoframe.controller.adapter.InfiniteRecyclerViewAdapter;

import java.util.List;

/**
 * The saved-works list, with native ad rows mixed in by InfiniteRecyclerViewAdapter.
 */
public abstract class MyWorksAdapter extends InfiniteRecyclerViewAdapter {

    public MyWorksAdapter(Context context, boolean listAdEnable) {
        super(context, listAdEnable);
    }

    /**
     * Replaces the shown works with these image paths.
     */
    public abstract void setMyWorks(List<String> imageLocationList);
}
