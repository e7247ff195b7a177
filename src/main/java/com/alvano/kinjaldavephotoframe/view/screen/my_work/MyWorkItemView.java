/*
 * View contract for one saved-work tile, which shows an image from a path and reports clicks with
 * that path.
 */
package com.alvano.kinjaldavephotoframe.view.screen.my_work;

import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

public interface MyWorkItemView extends ObservableViewMvc<MyWorkItemView.Listener> {

    interface Listener {
        void onWorkItemClicked(String imagepath);
    }

    void bindImage(String imageLocation);
}
