/*
 * Per-activity source of factories. Each getter builds a new factory on every call, so a caller
 * that needs the same instance twice must keep the one it got.
 */
package com.alvano.kinjaldavephotoframe.controller.common;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * Makes the factories of one activity; views, adapters and dialogs are built with its context.
 */
public class ControllerCompositionRoot {

    private final Activity mActivity;

    public ControllerCompositionRoot(Activity activity) {
        mActivity = activity;
    }

    public ViewMvcFactory getViewMvcFactory() {
        return new ViewMvcFactory(LayoutInflater.from(mActivity));
    }

    public AdapterFactory getAdapterFactory() {
        return new AdapterFactory(mActivity);
    }

    public DialogFactory getDialogFactory() {
        return new DialogFactory(mActivity);
    }
}
