/*
 * Builds the saved-works screen: a two-column staggered grid fed by an adapter and, for users
 * without the subscription flag, a banner ad and a native-ad manager. Item clicks flow from the
 * adapter into onWorkItemClicked and on to this view's listeners. Native ads reach the adapter
 * only after the manager's onAdsLoaded callback. The presenter switches among the progress, list
 * and empty states, and each switch shows exactly one of the three containers.
 */
package com.alvano.kinjaldavephotoframe.view.screen.my_work;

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
import com.alvano.kinjaldavephotoframe.controller.adapter.myworks.MyWorksAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.myworks.MyWorksAdapterImpl;
import com.alvano.kinjaldavephotoframe.controller.common.AdapterFactory;
import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;

import java.util.List;

public class MyWorkViewImpl extends ObservableBaseViewMvc<MyWorkView.Listener> implements MyWorkView, MyWorksAdapterImpl.Listener, NativeAdsManager.Listener {


    private RecyclerView mListMyWorks;
    private ViewGroup emptyContainer;
    private ProgressBar mProgressBar;
    private MyWorksAdapter mMyWorksAdapter;
    private NativeAdsManager mNativeAdsManager;
    AdView adView;


    public MyWorkViewImpl(LayoutInflater inflater,
                          ViewGroup parent,
                          AdapterFactory adapterFactory,
                          ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.activity_my_work, parent, false));

        mListMyWorks = findViewById(R.id.listMyWorks);
        emptyContainer = findViewById(R.id.emptyContainer);
        mProgressBar = findViewById(R.id.adProgress);


        // Ads are set up only when the SUBSCRIBED preference is not "TRUE". Otherwise adView and
        // mNativeAdsManager stay null, and no manager calls back into onAdsLoaded.
        if (!this.checkSUBSCRIBED()) {
            adView = new AdView(this.getContext(), this.getContext().getResources().getString(R.string.FBBannerAdId), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = this.findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
            // Requests 4 native ads. The listener is registered after loadAds, and results arrive
            // through onAdsLoaded or onAdError.
            mNativeAdsManager = new NativeAdsManager(this.getContext(), getContext().getResources().getString(R.string.FB_Native), 4);
            mNativeAdsManager.loadAds();
            mNativeAdsManager.setListener(this);

        }

        // This view registers itself as the adapter's listener, which is how item taps reach
        // onWorkItemClicked.
        mMyWorksAdapter = adapterFactory.getMyWorksAdapter(true, this,viewMvcFactory);
        mMyWorksAdapter.setListType(InfiniteRecyclerViewAdapter.LIST_TYPE_STAGGER);
        mMyWorksAdapter.setNativeAdItemInterval(8);

        mListMyWorks.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mListMyWorks.setHasFixedSize(true);
        mListMyWorks.setAdapter(mMyWorksAdapter);



    }

    public boolean checkSUBSCRIBED() {
        // The stored string is compared exactly, so any value other than "TRUE", including "true",
        // counts as not subscribed.
        return new PrefManager(this.getContext()).getString("SUBSCRIBED").equals("TRUE") ? true : false;
    }


    @Override
    public void bindMyWorks(List<String> imageLocationList) {
        // Each of the three state methods sets all three containers, so calling them in any order
        // leaves exactly one of them visible.
        mProgressBar.setVisibility(View.GONE);
        mListMyWorks.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
        mMyWorksAdapter.setMyWorks(imageLocationList);
    }

    @Override
    public void bindEmptyItem() {
        mProgressBar.setVisibility(View.GONE);
        mListMyWorks.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);

    }


    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mListMyWorks.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.GONE);
    }


    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }


    @Override
    public void onWorkItemClicked(String imagepath) {
        for (MyWorkView.Listener listener : getListeners()) {
            listener.onWorkItemClicked(imagepath);
        }
    }

    @Override
    public void onAdsLoaded() {
        // The adapter receives the manager only once ads have loaded. notifyDataSetChanged then
        // rebinds every row, so items already on screen are laid out again with the manager
        // present.
        mMyWorksAdapter.setFBNativeAdManager(mNativeAdsManager);
        mMyWorksAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdError(AdError adError) {

    }
}
