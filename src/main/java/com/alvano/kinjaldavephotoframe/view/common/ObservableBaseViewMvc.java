/*
 * Base class for views that report to listeners. Subclasses call setRootView first, then look up
 * children and tell listeners through getListeners. Listeners are told in the order they
 * registered.
 */
package com.alvano.kinjaldavephotoframe.view.common;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the root view and the listeners. Listeners are kept in a set, so registering the same one
 * twice still reports each action to it once.
 */
public abstract class ObservableBaseViewMvc<ListenerType> implements ObservableViewMvc<ListenerType> {

    private final Set<ListenerType> mListeners = new LinkedHashSet<>();
    private View mRootView;

    @Override
    public void registerListener(ListenerType listener) {
        mListeners.add(listener);
    }

    @Override
    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }

    /**
     * A copy, so a listener may unregister itself while the others are being told.
     */
    protected Set<ListenerType> getListeners() {
        return new LinkedHashSet<>(mListeners);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    protected void setRootView(View rootView) {
        mRootView = rootView;
    }

    /**
     * Needs setRootView to have run; before that the root is null and this throws
     * NullPointerException, as getContext does.
     */
    protected <T extends View> T findViewById(int id) {
        return getRootView().findViewById(id);
    }

    protected Context getContext() {
        return getRootView().getContext();
    }
}
