/*
 * Inflates the home layout and turns taps on its four buttons into calls on every registered
 * HomeView.Listener, with one listener method per button. Listeners are held by the observable
 * base class, so a tap with no registered listener does nothing. The toolbar is read from the same
 * inflated layout.
 */
package com.alvano.kinjaldavephotoframe.view.screen.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;

public class HomeViewImpl extends ObservableBaseViewMvc<HomeView.Listener> implements HomeView {

    public HomeViewImpl(LayoutInflater inflater, ViewGroup parent) {
        // The root view must be set before any findViewById call below, because lookups search the
        // inflated layout. attachToRoot is false, so the parent only supplies layout parameters.
        setRootView(inflater.inflate(R.layout.activity_home, parent, false));

        findViewById(R.id.btnstart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                for (HomeView.Listener listener : HomeViewImpl.this.getListeners()) {
                    listener.onBrowseFrameMenuClicked();

                }
            }
        });
        findViewById(R.id.btncreation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                for (HomeView.Listener listener : HomeViewImpl.this.getListeners()) {
                    listener.onMyWorksMenuClicked();

                }
            }
        });

       // The button with id btnmore fires onRateUsMenuClicked, while btnMoreApps below fires
       // onMoreAppsMenuClicked.
       findViewById(R.id.btnmore).setOnClickListener(new View.OnClickListener() {
           public void onClick(View view) {
               for (HomeView.Listener listener : HomeViewImpl.this.getListeners()) {
                   listener.onRateUsMenuClicked();

               }
           }
       });

       findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
           public void onClick(View view) {
               for (HomeView.Listener listener : HomeViewImpl.this.getListeners()) {
                   listener.onMoreAppsMenuClicked();

               }
           }
       });


    }



    @Override
    public Toolbar getToolbar() {
        // Looked up on every call rather than cached. The layout's toolbar must be an AppCompat
        // Toolbar.
        return findViewById(R.id.toolbar);
    }

    @Override
    public void bindSliderImages(int[] sliderImageResources) {

    }

}
