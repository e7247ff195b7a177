/*
 * Base contract of every view object: it exposes the root of its hierarchy.
 */
package com.alvano.kinjaldavephotoframe.view.common;

import android.view.View;

/**
 * A screen or a part of one: it owns a view hierarchy and hands out its root.
 */
public interface ViewMvc {
    View getRootView();
}
