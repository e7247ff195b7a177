/*
 * Base of the screens here. The composition root is made on the first getControllerCompositionRoot
 * call and reused for the rest of the activity's life, and getContext returns the activity itself.
 */
package com.alvano.kinjaldavephotoframe.controller.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Gives every screen its composition root, made on first use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ControllerCompositionRoot mControllerCompositionRoot;

    public ControllerCompositionRoot getControllerCompositionRoot() {
        if (mControllerCompositionRoot == null) {
            mControllerCompositionRoot = new ControllerCompositionRoot(this);
        }
        return mControllerCompositionRoot;
    }

    public Context getContext() {
        return this;
    }
}
