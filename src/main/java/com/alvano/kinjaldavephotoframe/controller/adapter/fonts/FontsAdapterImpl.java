/*
 * Lists font IDs as FontItemView rows built by a ViewMvcFactory and forwards a selected font ID to
 * the listener given at construction. Ads are turned off in the super call, so every adapter
 * position equals the index into the font list and there is a single view type.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.fonts;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.view.screen.font.FontItemView;

import java.util.List;

public class FontsAdapterImpl extends FontsAdapter implements FontItemView.Listener {

    public interface Listener {
        void onFontIdSelected(int fontId);
    }

    private Listener mListener;
    private List<Integer> mFontList;
    private ViewMvcFactory mViewMvcFactory;

    public FontsAdapterImpl(Context context, ViewMvcFactory viewMvcFactory,
                            Listener mListener) {
        super(context, false);
        this.mViewMvcFactory = viewMvcFactory;
        this.mListener = mListener;
    }

    @Override
    public void setFonts(List<Integer> fontList) {
        // Keeps the given list itself, so later changes to it show only after another notify.
        this.mFontList = fontList;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each new item view reports selections back to this adapter, which relays them through
        // onFontIdSelected.
        FontItemView fontItemView = mViewMvcFactory.getFontItemView(parent);
        fontItemView.registerListener(FontsAdapterImpl.this);
        return new ViewHolder(fontItemView);
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mFontItemView.bind(mFontList.get(position));
    }

    @Override
    protected int getCount() {
        // Before setFonts is called the list is null and the adapter shows no rows.
        return mFontList == null ? 0 : mFontList.size();
    }

    @Override
    public void onFontIdSelected(int fontId) {
        // With no listener, selections are dropped.
        if (mListener != null) {
            mListener.onFontIdSelected(fontId);
        }
    }

    @Override
    protected int getViewType(int position) {
        return 0;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final FontItemView mFontItemView;

        public ViewHolder(FontItemView itemView) {
            // The holder wraps the item view's root view while keeping the view object for
            // binding.
            super(itemView.getRootView());
            mFontItemView = itemView;
        }
    }
}
