/*
 * Contract for the home screen view: it reports taps on four menu entries to registered listeners,
 * and exposes a slider-binding hook and the screen's toolbar.
 */
package com.alvano.kinjaldavephotoframe.view.screen.home;

import androidx.appcompat.widget.Toolbar;

import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

public interface HomeView extends ObservableViewMvc<HomeView.Listener> {
    interface Listener {
        void onBrowseFrameMenuClicked();

        void onMyWorksMenuClicked();

        void onRateUsMenuClicked();

        void onMoreAppsMenuClicked();
    }


    void bindSliderImages(int[] sliderImageResources);
    Toolbar getToolbar();
}
