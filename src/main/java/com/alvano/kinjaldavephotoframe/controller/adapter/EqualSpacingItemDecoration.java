/*
 * Gives every list item the same spacing on all sides, and adds the leading edge only to the first
 * item so the gaps between items are not doubled.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space around every item of a list: between items and at both ends.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int mSpacing;
    private final int mDisplayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        mSpacing = spacing;
        mDisplayMode = displayMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 8 and vertical mode, item 0 gets (8,8,8,8) and item 3 gets (8,0,8,8), so
        // one item's bottom 8 is the whole gap to the next item. Any mode other than HORIZONTAL is
        // laid out as vertical.
        int position = parent.getChildAdapterPosition(view);
        if (mDisplayMode == HORIZONTAL) {
            outRect.set(position == 0 ? mSpacing : 0, mSpacing, mSpacing, mSpacing);
        } else {
            outRect.set(mSpacing, position == 0 ? mSpacing : 0, mSpacing, mSpacing);
        }
    }
}
