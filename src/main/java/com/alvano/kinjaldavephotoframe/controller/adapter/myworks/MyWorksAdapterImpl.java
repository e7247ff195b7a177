/*
 * Concrete saved-works adapter. setMyWorks stores the paths and refreshes the list. The base class
 * asks this adapter for counts, holders and bindings, and each row shows one path through
 * bindImage. Rows report clicks to this adapter, which passes the path on to its Listener.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter.myworks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.view.screen.my_work.MyWorkItemView;

import java.util.List;

/**
 * Binds image paths to MyWorkItemView rows and forwards item clicks to the listener.
 */
public class MyWorksAdapterImpl extends MyWorksAdapter implements MyWorkItemView.Listener {

    public interface Listener {
        void onWorkItemClicked(String imagepath);
    }

    /**
     * Kept by reference as given, and null until setMyWorks is called.
     */
    private List<String> mMyWorks;

    private final Listener mListener;

    private final ViewMvcFactory mViewMvcFactory;

    public MyWorksAdapterImpl(Context context, boolean listAdEnable, Listener listener, ViewMvcFactory viewMvcFactory) {
        super(context, listAdEnable);
        mListener = listener;
        mViewMvcFactory = viewMvcFactory;
    }

    @Override
    public void setMyWorks(List<String> imageLocationList) {
        mMyWorks = imageLocationList;
        // Refreshes every row, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public void onWorkItemClicked(String imagepath) {
        // The listener may be null, in which case clicks are dropped.
        if (mListener != null) {
            mListener.onWorkItemClicked(imagepath);
        }
    }

    @Override
    protected int getViewType(int position) {
        // Every row uses the same view type, because there is only one row view.
        return 0;
    }

    @Override
    protected int getCount() {
        // A null list shows as empty.
        return mMyWorks == null ? 0 : mMyWorks.size();
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        MyWorkItemView myWorkItemView = mViewMvcFactory.getMyWorkItemView(parent);
        // Registered once at creation, so recycled rows keep reporting without re-registration.
        myWorkItemView.registerListener(this);
        return new ViewHolder(myWorkItemView);
    }

    @Override
    protected void doBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes mMyWorks directly, so it must stay below getCount().
        viewHolder.mMyWorkItemView.bindImage(mMyWorks.get(position));
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final MyWorkItemView mMyWorkItemView;

        public ViewHolder(MyWorkItemView myWorkItemView) {
            super(myWorkItemView.getRootView());
            mMyWorkItemView = myWorkItemView;
        }
    }
}
