/*
 * Shows the same filter cell as FilterItemViewImpl, but implements FrameItemView2, so clicks go to
 * FrameItemView2.Listener instances instead. Glide draws the frame's bitmap, the name goes into
 * the label, and the layout is the horizontal or the default filter layout, chosen by layout
 * manager type.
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

public class FilterItemViewImpl2 extends ObservableBaseViewMvc<FrameItemView2.Listener> implements FrameItemView2 {
    private ImageView ivPreview;
    private TextView labelFilterName;

    public FilterItemViewImpl2(LayoutInflater inflater, ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        // Any LinearLayoutManager, including the GridLayoutManager subclass, selects the
        // horizontal layout; every other manager uses item_filter.
        if (layoutManager instanceof LinearLayoutManager) {
            setRootView(inflater.inflate(R.layout.item_filter_horizontalmanager, parent, false));
        } else {
            setRootView(inflater.inflate(R.layout.item_filter, parent, false));
        }
        ivPreview = findViewById(R.id.preview);
        labelFilterName = findViewById(R.id.labelFilterName);
    }

    @Override
    public void bindFrameItem(final Frame frame, final int position) {


        Glide.with(getContext()).load(frame.getBitmap()).into(ivPreview);
        labelFilterName.setText(frame.getName());
        // The frame and position are captured at bind time; rebinding a recycled view replaces
        // this listener with one for the new item.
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
