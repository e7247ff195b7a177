/*
 * Shows a frame thumbnail cell like FrameItemViewImpl, but it inflates
 * item_frame_horizontalmanager2 or item_frame2 and reports clicks to FrameItemView2.Listener
 * instances. Picasso loads the frame's drawable id, and a lock overlay marks locked frames.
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

public class FrameItemViewImpl2 extends ObservableBaseViewMvc<FrameItemView2.Listener> implements FrameItemView2 {

    private ImageView ivPreview;
    private FrameLayout lockedContainer;

    public FrameItemViewImpl2(LayoutInflater inflater, ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        // Any LinearLayoutManager, grids included, selects the horizontal variant; a
        // StaggeredGridLayoutManager falls through to item_frame2.
        if(layoutManager instanceof LinearLayoutManager) {
            setRootView(inflater.inflate(R.layout.item_frame_horizontalmanager2,parent,false));
        }
        else{
            setRootView(inflater.inflate(R.layout.item_frame2,parent,false));
        }
        ivPreview = findViewById(R.id.preview);
        lockedContainer = findViewById(R.id.lockedContainer);

    }

    @Override
    public void bindFrameItem(final Frame frame, final int position){


        // The visibility is set in both branches because recycled views keep the last item's
        // overlay state, so a locked frame's overlay would otherwise remain on an unlocked one.
        if (frame.isLocked()){
            lockedContainer.setVisibility(View.VISIBLE);
        }else{
            lockedContainer.setVisibility(View.GONE);
        }

        Picasso.get().load(frame.getDrawableId()).into(ivPreview);
        // Replaced on every bind, so a click reports the frame and position from this bind, not
        // from an earlier item that used this view.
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
