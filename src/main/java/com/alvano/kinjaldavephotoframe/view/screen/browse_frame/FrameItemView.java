/*
 * Contract for one frame cell: the adapter binds a frame along with its position, and listeners
 * get both back when the cell is clicked.
 */
package com.alvano.kinjaldavephotoframe.view.screen.browse_frame;

import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

public interface FrameItemView extends ObservableViewMvc<FrameItemView.Listener> {
    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }
    public void bindFrameItem(Frame frame, int position);

}
