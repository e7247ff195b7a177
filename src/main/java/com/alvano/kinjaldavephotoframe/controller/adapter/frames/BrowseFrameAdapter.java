/*
 * Abstract adapter type the browse screen holds. It adds only setFrames to
 * InfiniteRecyclerViewAdapter and passes the context and ad flag to that base class.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.frames;

import android.content.Context;

import com.alvano.kinjaldavephotoframe.controller.adapter.InfiniteRecyclerViewAdapter;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;

import java.util.List;

/**
 * The browse screen's frame grid, on the ad-mixing base adapter.
 */
public abstract class BrowseFrameAdapter extends InfiniteRecyclerViewAdapter {

    public BrowseFrameAdapter(Context context, boolean listAdEnable) {
        super(context, listAdEnable);
    }

    public abstract void setFrames(List<Frame> frames);
}
