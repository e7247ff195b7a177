/*
 * Abstract adapter type the editor holds. AdapterFactory returns an EditingFrameAdapter as this
 * type, and that class must supply setFrames and isPremiumItem on top of the ad-mixing base class.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.frames;

import android.content.Context;

import com.alvano.kinjaldavephotoframe.controller.adapter.InfiniteRecyclerViewAdapter;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;

import java.util.List;

/**
 * The editor's list of frames or filter previews, on the ad-mixing base adapter.
 */
public abstract class EditingFrameAdapterss extends InfiniteRecyclerViewAdapter {

    public EditingFrameAdapterss(Context context, boolean listAdEnable) {
        super(context, listAdEnable);
    }

    public abstract void setFrames(List<Frame> frames);

    public abstract boolean isPremiumItem(int position);
}
