/*
 * Defines the contract for the frame-browsing screen's view: the controller switches between a
 * progress state and the frame list, reads the toolbar, and registers listeners that get the
 * clicked frame and its position.
 */
package com.alvano.kinjaldavephotoframe.view.screen.browse_frame;

import androidx.appcompat.widget.Toolbar;

import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

import java.util.List;

public interface BrowseFrameView extends ObservableViewMvc<BrowseFrameView.Listener> {

    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }

    public void bindEmptyView();
    public void bindFrames(List<Frame> frames);
    public void showProgressBar();
    public Toolbar getToolbar();
    public void notifyDatasetChanged();

}
