/*
 * Shows one filter choice: a preview drawn by Glide from the frame's bitmap, with the frame's name
 * below it, in a layout chosen by the list's layout manager. A click on the container reports the
 * bound frame and position to every registered FrameItemView.Listener.
 */
package com.alvano.kinjaldavephotoframe.view.screen.browse_frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;

public class FilterItemViewImpl extends ObservableBaseViewMvc<FrameItemView.Listener> implements FrameItemView {

    private ImageView ivPreview;
    private TextView labelFilterName;

    public FilterItemViewImpl(LayoutInflater inflater, ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so grids also get the horizontal layout;
        // only other managers, such as a staggered grid, get item_filter.
        if(layoutManager instanceof LinearLayoutManager) {
            setRootView(inflater.inflate(R.layout.item_filter_horizontalmanager,parent,false));
        }
        else{
            setRootView(inflater.inflate(R.layout.item_filter,parent,false));
        }
        ivPreview = findViewById(R.id.preview);
        labelFilterName = findViewById(R.id.labelFilterName);
    }

    @Override
    public void bindFrameItem(final Frame frame, final int position){

        Glide.with(getContext()).load(frame.getBitmap()).into(ivPreview);
        labelFilterName.setText(frame.getName());
        // Each bind sets a new listener that replaces the old one, so a recycled view reports the
        // frame and position passed at its latest bind.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Listener listener : getListeners()) {
                    listener.onFrameItemClicked(frame,position);
                }
            }
        });
    }
}
