/*
 * Concrete browse adapter. setFrames stores the list and refreshes the whole list. The base class
 * calls getCount, getViewType, getViewHolder and doBindViewHolder. Each created cell registers
 * this adapter as its listener, and the adapter passes taps on to its own Listener.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.frames;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FrameItemView;

import java.util.List;

/**
 * Binds the frames to FrameItemView cells, the frame cell for type 2 and the filter cell for any
 * other type, and reports taps to its listener.
 */
public class BrowseFrameAdapterImpl extends BrowseFrameAdapter implements FrameItemView.Listener {

    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }

    private final Listener mListener;
    private final ViewMvcFactory mViewMvcFactory;
    /**
     * Null until setFrames is called; while it is null, getCount reports 0.
     */
    private List<Frame> mFrames;

    public BrowseFrameAdapterImpl(Context context, boolean listAdEnable, Listener listener, ViewMvcFactory viewMvcFactory) {
        super(context, listAdEnable);
        mListener = listener;
        mViewMvcFactory = viewMvcFactory;
    }

    @Override
    public void setFrames(List<Frame> frames) {
        // Kept by reference, not copied; a later change to the list needs another setFrames or
        // notify call before the grid shows it.
        mFrames = frames;
        notifyDataSetChanged();
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        // Taps are dropped when no listener was given.
        if (mListener != null) {
            mListener.onFrameItemClicked(frame, position);
        }
    }

    @Override
    protected int getViewType(int position) {
        // The frame's own type serves as the view type, and getViewHolder compares it with
        // Frame.TYPE_FRAME.
        return mFrames.get(position).getType();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_FRAME gets the filter cell; both kinds receive the base class's
        // layout manager.
        FrameItemView frameItemView = viewType == Frame.TYPE_FRAME
                ? mViewMvcFactory.getFrameItemView(parent, getLayoutManager())
                : mViewMvcFactory.getFilterItemView(parent, getLayoutManager());
        // Registered once when the cell is created, so a recycled cell keeps reporting to this
        // adapter.
        frameItemView.registerListener(this);
        return new ViewHolder(frameItemView);
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).mFrameItemView.bindFrameItem(mFrames.get(position), position);
    }

    @Override
    protected int getCount() {
        return mFrames == null ? 0 : mFrames.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameItemView mFrameItemView;

        public ViewHolder(FrameItemView frameItemView) {
            super(frameItemView.getRootView());
            mFrameItemView = frameItemView;
        }
    }
}
