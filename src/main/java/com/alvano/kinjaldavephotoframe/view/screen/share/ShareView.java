/*
 * Contract for the share screen: it shows a saved image, reports delete and share requests, and
 * defines share-target keys, three of which are Android package names alongside ALL.
 */
package com.alvano.kinjaldavephotoframe.view.screen.share;

import androidx.appcompat.widget.Toolbar;

import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

public interface ShareView extends ObservableViewMvc<ShareView.Listener> {

    String ALL = "all";
    String FB = "com.facebook.katana";
    String INSTA = "com.instagram.android";
    String WHATS_APP = "com.whatsapp";

    interface Listener {
        void onImageDeleteMenuClicked(String imageLocation);
        void onImageShare(String appName);
    }

    void bindImage(String imageLocation, boolean isNewCreation);

    Toolbar getToolbar();

    void onDestroy();
}
