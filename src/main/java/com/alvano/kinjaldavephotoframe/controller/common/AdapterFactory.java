/*
 * Builds the list adapters for one activity. Each method makes a new adapter on every call from
 * the activity, the caller's ad flag, listener and view factory. Each adapter is returned as its
 * abstract base type, so views do not depend on the implementations.
 */
package com.alvano.kinjaldavephotoframe.controller.common;

import android.app.Activity;

import com.alvano.kinjaldavephotoframe.controller.adapter.EditingFrameAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.fonts.FontsAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.fonts.FontsAdapterImpl;
import com.alvano.kinjaldavephotoframe.controller.adapter.frames.BrowseFrameAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.frames.BrowseFrameAdapterImpl;
import com.alvano.kinjaldavephotoframe.controller.adapter.frames.EditingFrameAdapterss;
import com.alvano.kinjaldavephotoframe.controller.adapter.myworks.MyWorksAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.myworks.MyWorksAdapterImpl;

/**
 * Builds the list adapters. They get the activity itself, since ad rows inflate through it.
 */
public class AdapterFactory {

    private final Activity mActivity;

    public AdapterFactory(Activity activity) {
        mActivity = activity;
    }

    public BrowseFrameAdapter getBrowseFrameAdapter(boolean listAdEnable, BrowseFrameAdapterImpl.Listener listener,
                                                    ViewMvcFactory viewMvcFactory) {
        return new BrowseFrameAdapterImpl(mActivity, listAdEnable, listener, viewMvcFactory);
    }

    public EditingFrameAdapterss getEditingFrameAdapter(boolean listAdEnable, EditingFrameAdapter.Listener listener,
                                                        ViewMvcFactory viewMvcFactory) {
        // EditingFrameAdapter from controller.adapter is returned as EditingFrameAdapterss, the
        // abstract type in the frames package.
        return new EditingFrameAdapter(mActivity, listAdEnable, listener, viewMvcFactory);
    }

    public MyWorksAdapter getMyWorksAdapter(boolean listAdEnable, MyWorksAdapterImpl.Listener listener,
                                            ViewMvcFactory viewMvcFactory) {
        return new MyWorksAdapterImpl(mActivity, listAdEnable, listener, viewMvcFactory);
    }

    public FontsAdapter getFontsAdapter(FontsAdapterImpl.Listener listener, ViewMvcFactory viewMvcFactory) {
        // The fonts adapter takes no ad flag, and its constructor takes the view factory before
        // the listener, unlike the others.
        return new FontsAdapterImpl(mActivity, viewMvcFactory, listener);
    }
}
