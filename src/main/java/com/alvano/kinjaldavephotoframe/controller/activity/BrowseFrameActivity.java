/*
 * Shows the grid of photo frames and routes taps on them. Frames are requested from FrameTask on
 * every start and come back through onFramesLoaded or onFramesEmpty. Listeners are registered in
 * onStart and removed in onStop. An unlocked frame is put into AppConstants.SELECTED_FRAME before
 * the editing screen opens, while a locked one opens the watch-ad dialog instead.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.facebook.ads.AudienceNetworkAds;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.common.BaseActivity;
import com.alvano.kinjaldavephotoframe.model.FrameTask;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.AppConstants;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;
import com.alvano.kinjaldavephotoframe.view.dialog.WatchAdDialog;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.BrowseFrameView;

import java.util.List;

public class BrowseFrameActivity extends BaseActivity implements BrowseFrameView.Listener,
        FrameTask.Listener, WatchAdDialog.Listener{

    private BrowseFrameView mBrowseFrameView;
    private FrameTask mFrameTask;
    private Frame mFrame;
    /**
     * Null until the first locked frame is tapped; it then holds the one dialog currently created,
     * so that dialog can be dismissed or destroyed.
     */
    @Nullable private DialogViewMvc mDialogViewMvc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Built with a null parent, since the view becomes the whole content view below.
        mBrowseFrameView = getControllerCompositionRoot().getViewMvcFactory().getBrowseFrameView(null,
                getControllerCompositionRoot().getAdapterFactory());
        mFrameTask = new FrameTask();

        //Show layout to view
        setContentView(mBrowseFrameView.getRootView());

        //Set toolbar
        setSupportActionBar(mBrowseFrameView.getToolbar());
        // Non-null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        ActionBar ab = getSupportActionBar();
        ab.setDefaultDisplayHomeAsUpEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle( getResources().getString(R.string.menu_frame));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBrowseFrameView.registerListener(this);
        mFrameTask.registerListener(this);
        // Runs on each start, so returning from another screen fetches the frames again; the
        // progress bar is shown before the load is requested.
        mBrowseFrameView.showProgressBar();
        mFrameTask.loadFrames();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBrowseFrameView.unregisterListener(this);
        mFrameTask.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialogViewMvc != null) {
            mDialogViewMvc.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        mFrame = frame;
        if (frame.isLocked()) {
            // Dismiss any earlier dialog before replacing the reference, so only one stays open.
            if (mDialogViewMvc != null) {
                mDialogViewMvc.dismissDialog();
            }

            mDialogViewMvc = getControllerCompositionRoot()
                    .getDialogFactory()
                    .getWatchAdDialog(this);

            mDialogViewMvc.openDialog(null);

        } else {
            // An unlocked frame reaches the editor through this static field, which keeps the last
            // frame chosen until it is overwritten.
            AppConstants.SELECTED_FRAME = frame;
            startActivity(new Intent(getContext(), FrameEditingActivity.class));
        }


    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {
        mBrowseFrameView.bindFrames(frames);
    }

    @Override
    public void onFramesEmpty() {
        mBrowseFrameView.bindEmptyView();
    }

    @Override
    public void onWatchMenuClicked() {
        // Only shows a toast saying the reward ad isn't loaded; no ad is shown and no frame is
        // unlocked here.
        Toast.makeText(getContext(), getResources().getString(R.string.toast_reward_ad_not_loaded), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }


}
