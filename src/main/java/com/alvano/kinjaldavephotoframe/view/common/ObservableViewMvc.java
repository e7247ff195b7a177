/*
 * Adds listener registration to a ViewMvc, so controllers can subscribe to its user actions.
 */
package com.alvano.kinjaldavephotoframe.view.common;

/**
 * A ViewMvc that reports user actions to the listeners registered with it.
 */
public interface ObservableViewMvc<ListenerType> extends ViewMvc {

    void registerListener(ListenerType listener);

    void unregisterListener(ListenerType listener);
}
