/*
 * Builds the view objects for screens and list cells. Each method constructs a new instance with
 * the one LayoutInflater given at creation. The browse, frame-editing, text-editing and
 * saved-works screen views also receive the AdapterFactory and this factory itself. Cell builders
 * take the parent to inflate into, and the frame and filter builders also take the list's layout
 * manager.
 */
package com.alvano.kinjaldavephotoframe.controller.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.BrowseFrameView;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.BrowseFrameViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FilterItemViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FilterItemViewImpl2;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FrameItemView;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FrameItemView2;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FrameItemViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.browse_frame.FrameItemViewImpl2;
import com.alvano.kinjaldavephotoframe.view.screen.font.FontItemView;
import com.alvano.kinjaldavephotoframe.view.screen.font.FontItemViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.frame_editing.FrameEditingView;
import com.alvano.kinjaldavephotoframe.view.screen.frame_editing.FrameEditingViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.home.HomeView;
import com.alvano.kinjaldavephotoframe.view.screen.home.HomeViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.my_work.MyWorkItemView;
import com.alvano.kinjaldavephotoframe.view.screen.my_work.MyWorkItemViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.my_work.MyWorkView;
import com.alvano.kinjaldavephotoframe.view.screen.my_work.MyWorkViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.share.ShareView;
import com.alvano.kinjaldavephotoframe.view.screen.share.ShareViewImpl;
import com.alvano.kinjaldavephotoframe.view.screen.text_editing.TextEditingView;
import com.alvano.kinjaldavephotoframe.view.screen.text_editing.TextEditingViewImpl;

/**
 * Builds every screen and list item view with the activity's inflater.
 */
public class ViewMvcFactory {

    /**
     * The single inflater every view from this factory uses; ControllerCompositionRoot makes it
     * from the activity.
     */
    private final LayoutInflater mLayoutInflater;

    public ViewMvcFactory(LayoutInflater layoutInflater) {
        mLayoutInflater = layoutInflater;
    }

    /**
     * The activities here pass null as parent for their whole-screen views.
     */
    public HomeView getHomeView(@Nullable ViewGroup parent) {
        return new HomeViewImpl(mLayoutInflater, parent);
    }

    public BrowseFrameView getBrowseFrameView(@Nullable ViewGroup parent, AdapterFactory adapterFactory) {
        return new BrowseFrameViewImpl(mLayoutInflater, parent, adapterFactory, this);
    }

    /**
     * Frame and filter cells are both returned as FrameItemView, so BrowseFrameAdapterImpl can
     * keep either kind in one ViewHolder.
     */
    public FrameItemView getFrameItemView(@Nullable ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        return new FrameItemViewImpl(mLayoutInflater, parent, layoutManager);
    }

    public FrameItemView getFilterItemView(@Nullable ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        return new FilterItemViewImpl(mLayoutInflater, parent, layoutManager);
    }

    /**
     * Second variants of the frame and filter cells, returned as FrameItemView2 and built the same
     * way.
     */
    public FrameItemView2 getFrameItemView2(@Nullable ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        return new FrameItemViewImpl2(mLayoutInflater, parent, layoutManager);
    }

    public FrameItemView2 getFilterItemView2(@Nullable ViewGroup parent, RecyclerView.LayoutManager layoutManager) {
        return new FilterItemViewImpl2(mLayoutInflater, parent, layoutManager);
    }

    public FrameEditingView getFrameEditingView(@Nullable ViewGroup parent, AdapterFactory adapterFactory) {
        return new FrameEditingViewImpl(mLayoutInflater, parent, adapterFactory, this);
    }

    public TextEditingView getTextEditingView(@Nullable ViewGroup parent, AdapterFactory adapterFactory) {
        return new TextEditingViewImpl(mLayoutInflater, parent, adapterFactory, this);
    }

    /**
     * A font cell needs only its parent, with no layout manager.
     */
    public FontItemView getFontItemView(@Nullable ViewGroup parent) {
        return new FontItemViewImpl(mLayoutInflater, parent);
    }

    public ShareView getShareView(@Nullable ViewGroup parent) {
        return new ShareViewImpl(mLayoutInflater, parent);
    }

    public MyWorkView getMyWorkView(@Nullable ViewGroup parent, AdapterFactory adapterFactory) {
        return new MyWorkViewImpl(mLayoutInflater, parent, adapterFactory, this);
    }

    /**
     * Row for one saved image; MyWorksAdapterImpl asks for one per new holder.
     */
    public MyWorkItemView getMyWorkItemView(@Nullable ViewGroup parent) {
        return new MyWorkItemViewImpl(mLayoutInflater, parent);
    }
}
