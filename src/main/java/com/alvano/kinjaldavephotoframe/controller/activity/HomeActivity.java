/*
 * Home screen controller. onCreate builds the HomeView through the composition root's view factory
 * and installs its root view and toolbar. The view reports menu taps through the HomeView.Listener
 * methods, and each tap starts one screen: the frame list, the saved works, the store listing or
 * the more-apps list. The listener is registered in onStart and removed in onStop, so taps are
 * handled only while the screen is visible.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.alvano.kinjaldavephotoframe.MoreActivity.MoreAppActivity;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.common.BaseActivity;
import com.alvano.kinjaldavephotoframe.view.screen.home.HomeView;

/**
 * Home menu: opens the frame list, the saved works, the store page for rating and the more-apps
 * screen.
 */
public class HomeActivity extends BaseActivity implements HomeView.Listener {

    private HomeView mHomeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHomeView = getControllerCompositionRoot().getViewMvcFactory().getHomeView(null);

        setContentView(mHomeView.getRootView());

        // Home is the top screen, so the toolbar has no up arrow.
        setSupportActionBar(mHomeView.getToolbar());
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHomeView.registerListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHomeView.unregisterListener(this);
    }

    @Override
    public void onBrowseFrameMenuClicked() {
        startActivity(new Intent(getContext(), BrowseFrameActivity.class));
    }

    @Override
    public void onMyWorksMenuClicked() {
        startActivity(new Intent(getContext(), MyWorkActivity.class));
    }

    @Override
    public void onRateUsMenuClicked() {
        // The store's web address, which the share screen falls back to for a good rating.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    @Override
    public void onMoreAppsMenuClicked() {
        startActivity(new Intent(getContext(), MoreAppActivity.class));
    }
}
