/*
 * Adds no behaviour to GridLayoutManager. Each of the three constructors passes its arguments
 * straight to the matching superclass constructor, so items are laid out in a grid of spanCount
 * spans just as the parent does.
 */
package com.alvano.kinjaldavephotoframe.MoreActivity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class WrapContentLinearLayot extends GridLayoutManager {

    public WrapContentLinearLayot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WrapContentLinearLayot(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentLinearLayot(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

}
