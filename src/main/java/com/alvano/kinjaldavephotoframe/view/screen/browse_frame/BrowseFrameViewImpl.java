/*
 * Builds the frame-browsing screen: a two-column staggered grid backed by an adapter from the
 * factory, a progress bar, and, for users not marked as subscribed, a banner ad and a native ads
 * manager. The controller switches between loading and content with showProgressBar and
 * bindFrames. Item clicks come up from the adapter and are passed on to the screen's listeners.
 * When native ads load, the manager goes to the adapter and the list is redrawn.
 */
package com.alvano.kinjaldavephotoframe.view.screen.browse_frame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.adapter.InfiniteRecyclerViewAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.frames.BrowseFrameAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.frames.BrowseFrameAdapterImpl;
import com.alvano.kinjaldavephotoframe.controller.common.AdapterFactory;
import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;

import java.util.List;

public class BrowseFrameViewImpl extends ObservableBaseViewMvc<BrowseFrameView.Listener> implements BrowseFrameView,
        BrowseFrameAdapterImpl.Listener, NativeAdsManager.Listener {
    private BrowseFrameAdapter mBrowseFrameAdapter;
    private RecyclerView mListFrames;
    private ProgressBar mProgressBar;
    /**
     * Stays null for subscribed users, so onAdsLoaded never fires and the adapter never receives a
     * manager.
     */
    private NativeAdsManager mNativeAdsManager;
    AdView adView;

    public BrowseFrameViewImpl(LayoutInflater inflater, ViewGroup parent, AdapterFactory adapterFactory
            , ViewMvcFactory mViewMvcFactory) {
        setRootView(inflater.inflate(R.layout.activity_browse_frame,parent,false));

        // Ads are set up only when checkSUBSCRIBED returns false; the list setup below runs in
        // both cases.
        if (!checkSUBSCRIBED()) {


            adView = new AdView(getContext(), getContext().getResources().getString(R.string.FBBannerAdId), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();


            // Asks for 4 native ads; the result arrives through onAdsLoaded or onAdError on this
            // object.
            mNativeAdsManager = new NativeAdsManager(getContext(), getContext().getResources().getString(R.string.FB_Native), 4);

            mNativeAdsManager.loadAds();
            mNativeAdsManager.setListener(this);
        }
        mListFrames = findViewById(R.id.listFrame);

        mProgressBar = findViewById(R.id.adProgress);

        mBrowseFrameAdapter = adapterFactory.getBrowseFrameAdapter(true, this, mViewMvcFactory);
        mBrowseFrameAdapter.setListType(InfiniteRecyclerViewAdapter.LIST_TYPE_STAGGER);
        mBrowseFrameAdapter.setNativeAdItemInterval(7);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mListFrames.setLayoutManager(layoutManager);

        // Tells RecyclerView that adapter changes never alter its own size, so it can skip a full
        // layout pass on each data change.
        mListFrames.setHasFixedSize(true);
        mListFrames.setAdapter(mBrowseFrameAdapter);
    }

    @Override
    public void bindFrames(List<Frame> frames) {

        // Hides the progress bar before showing the list so only one of them is visible, the
        // reverse of showProgressBar.
        mProgressBar.setVisibility(View.GONE);
        mListFrames.setVisibility(View.VISIBLE);
        mBrowseFrameAdapter.setFrames(frames);
    }

    @Override
    public void showProgressBar() {
        mListFrames.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEmptyView() {

    }

    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        // The frame and position go to each registered listener unchanged; if none is registered,
        // the click is dropped.
        for (BrowseFrameView.Listener listener : getListeners()) {
            listener.onFrameItemClicked(frame, position);
        }
    }

    public void notifyDatasetChanged() {
        mBrowseFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdsLoaded() {
        // Hands the loaded manager to the adapter first, then the full refresh rebinds rows that
        // are already shown so ad items can appear.
        mBrowseFrameAdapter.setFBNativeAdManager(mNativeAdsManager);
        mBrowseFrameAdapter.notifyDataSetChanged();


    }

    @Override
    public void onAdError(AdError error) {

    }

    public boolean checkSUBSCRIBED() {

        // Returns true only when the stored SUBSCRIBED value is exactly "TRUE"; any other value,
        // such as "true", counts as not subscribed.
        PrefManager pref = new PrefManager(getContext());
        if (!pref.getString("SUBSCRIBED").equals("TRUE")) {
            return false;
        }


        return true;
    }
}
