/*
 * Supplies frame and filter items to a RecyclerView through the hooks of its base adapter,
 * building each item's view from the ViewMvcFactory by its type. Item views report clicks to this
 * adapter, which forwards them to the Listener given at construction. setFrames replaces the list
 * and triggers a full redraw; until it is called the count is zero.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.adapter.frames.EditingFrameAdapterss;
import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FrameItemView2;

import java.util.List;

public class EditingFrameAdapter extends EditingFrameAdapterss implements FrameItemView2.Listener {

    private List<Frame> mFrames;

    private Uri mUri;

    private Listener mListener;

    private ViewMvcFactory mViewMvcFactory;

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        if(mListener != null) {
            mListener.onFrameItemClicked(frame, position);
        }
    }

    public interface Listener {
        void onFrameItemClicked(Frame frame, int position);
    }

    public EditingFrameAdapter(Context context, boolean hasStableIds, Listener listener, ViewMvcFactory viewMvcFactory) {
        super(context, hasStableIds);
        mListener = listener;
        mViewMvcFactory = viewMvcFactory;
    }

    @Override
    public void setFrames(List<Frame> frames) {
        // The list is kept by reference, not copied, and later changes to it show only after
        // another notify.
        mFrames = frames;
        notifyDataSetChanged();
    }

    public void setUri(Uri uri) {
        mUri = uri;
        notifyDataSetChanged();
    }

    @Override
    protected int getViewType(int position) {
        // The item's own type decides the layout chosen in getViewHolder.
        return mFrames.get(position).getType();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        FrameItemView2 frameItemView2;
        // A frame gets the frame layout. Every other type, including unknown ones, gets the filter
        // layout.
        if(viewType == Frame.TYPE_FRAME) {
            frameItemView2 = mViewMvcFactory.getFrameItemView2(parent, getLayoutManager());
        } else {
            frameItemView2 = mViewMvcFactory.getFilterItemView2(parent, getLayoutManager());
        }
        // Each new item view reports clicks back to this adapter, which is what feeds
        // onFrameItemClicked.
        frameItemView2.registerListener(this);
        return new ViewHolder(frameItemView2);
    }

    @Override
    public boolean isPremiumItem(int position) {
        // No item here is treated as premium, whatever its position.
        return false;
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is passed along so a click can report it back with the frame.
        viewHolder.mFrameItemView.bindFrameItem(mFrames.get(position), position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    protected int getCount() {
        // A null list counts as empty.
        return mFrames == null? 0: mFrames.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameItemView2 mFrameItemView;

        public ViewHolder(FrameItemView2 frameItemView2) {
            super(frameItemView2.getRootView());
            mFrameItemView = frameItemView2;
        }
    }
}
