/*
 * Shows one frame thumbnail that Picasso loads from the frame's drawable resource id, with a lock
 * overlay for locked frames. The layout depends on the list's layout manager. A click on the
 * container tells every registered FrameItemView.Listener which frame and position were tapped.
 */
package com.alvano.kinjaldavephotoframe.view.screen.browse_frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

public class FrameItemViewImpl extends ObservableBaseViewMvc<FrameItemView.Listener> implements FrameItemView {

    private ImageView ivPreview;
    private FrameLayout lockedContainer;

    public FrameItemViewImpl(LayoutInflater inflater, ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager is a LinearLayoutManager subclass, so it also takes the horizontal
        // layout; a StaggeredGridLayoutManager gets item_frame.
        if(layoutManager instanceof LinearLayoutManager) {
            setRootView(inflater.inflate(R.layout.item_frame_horizontalmanager,parent,false));
        }
        else{
            setRootView(inflater.inflate(R.layout.item_frame,parent,false));
        }
        ivPreview = findViewById(R.id.preview);
        lockedContainer = findViewById(R.id.lockedContainer);
    }

    @Override
    public void bindFrameItem(final Frame frame, final int position){


        // Both branches set the visibility because a recycled view keeps the overlay state of its
        // previous item: a view that last showed a locked frame would still look locked for an
        // unlocked one.
        if (frame.isLocked()){
            lockedContainer.setVisibility(View.VISIBLE);
        }else{
            lockedContainer.setVisibility(View.GONE);
        }

        Picasso.get().load(frame.getDrawableId()).into(ivPreview);

        // Replaced on every bind, so a click reports the frame and position from this bind.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Listener listener : getListeners()) {
                    listener.onFrameItemClicked(frame, position);
                }
            }
        });
    }
}
