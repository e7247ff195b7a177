/*
 * Same bind-and-click contract as FrameItemView, with its own Listener type so the two cell
 * families take separate listeners.
 */
package com.alvano.kinjaldavephotoframe.view.screen.browse_frame;

import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;

public interface FrameItemView2 extends ObservableViewMvc<FrameItemView2.Listener> {
    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }

    public void bindFrameItem(Frame frame, int position);
}
