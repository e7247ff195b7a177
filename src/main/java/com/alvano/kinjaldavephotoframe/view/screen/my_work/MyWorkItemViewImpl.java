/*
 * Renders one saved image file in a list cell and reports taps on the cell to its listeners,
 * passing that file's path.
 */
package com.alvano.kinjaldavephotoframe.view.screen.my_work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MyWorkItemViewImpl extends ObservableBaseViewMvc<MyWorkItemView.Listener> implements MyWorkItemView {

    private ImageView ivPreview;

    public MyWorkItemViewImpl(LayoutInflater inflater, ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.item_my_work, parent, false));
        ivPreview = findViewById(R.id.preview);
    }

    /**
     * The click listener is set again on every bind and replaces the previous one, so a reused
     * cell always reports the path it currently shows. Picasso loads the file asynchronously into
     * the preview.
     */
    public void bindImage(final String imagepath) {
        Picasso.get().load(new File(imagepath)).into(ivPreview);
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                for (MyWorkItemView.Listener listener : MyWorkItemViewImpl.this.getListeners()) {
                    listener.onWorkItemClicked(imagepath);
                }
            }
        });
    }
}
