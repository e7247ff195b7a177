/*
 * Wraps a subclass's item list in a RecyclerView adapter that inserts a Facebook native ad row
 * after every adItemInterval items, but only when the network was present at construction and list
 * ads are enabled. Subclasses supply the item count, view types, holders and binding in terms of
 * their own data indices. getItemCount, getItemViewType and onBindViewHolder translate between
 * adapter positions and those indices. Ad rows are filled only after setFBNativeAdManager has
 * supplied a NativeAdsManager, and no rows are bound unless the mode is MODE_LIST. The context
 * must be an Activity, since ad binding casts it to one to get a layout inflater.
 */
package com.alvano.kinjaldavephotoframe.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.alvano.kinjaldavephotoframe.util.Utils;

import java.util.ArrayList;
import java.util.Random;

public abstract class InfiniteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Param mParam;
    /**
     * Read once in the constructor, so later network changes do not alter the item count or ad
     * positions this adapter reports.
     */
    private boolean isConnected;
    private static final int AD_TYPE = 131;
    /**
     * Default number of data items between ad rows; with 5, every sixth adapter position is an ad.
     */
    public final int DEFAULT_AD_ITEM_INTERVAL = 5;
    public static final int LIST_TYPE_LINEAR = 111;
    public static final int LIST_TYPE_GRID = 222;
    public static final int LIST_TYPE_STAGGER = 333;
    private int mListType = LIST_TYPE_LINEAR;
    private RecyclerView.LayoutManager mLayoutManager;
    public static final int MODE_LIST = 1;

    public static final int TYPE_NATIVE_ADS = 900;
    private static final int AD_DISPLAY_FREQUENCY = 5;

    /**
     * Set true by setFBNativeAdManager; until then ad rows are created but onBindAdViewHolder
     * leaves them as inflated.
     */
    private Boolean isAdLoaded = false;
    /**
     * Ads taken from the manager so far; once it holds four, rows reuse entries instead of
     * requesting more.
     */
    private ArrayList<NativeAd> mNativeAdsFB = new ArrayList<>();
    private NativeAdsManager mNativeAdsManager;

    /**
     * Only MODE_LIST binds rows; any other value set through setModeAndNotify leaves holders
     * unbound.
     */
    private int mCurrentMode = MODE_LIST;

    public InfiniteRecyclerViewAdapter(Context context) {
        this(context, false);
    }

    /**
     * admob_ad_enable is always set true here, so whether ad rows appear depends on list_ad_enable
     * and the network check.
     */
    public InfiniteRecyclerViewAdapter(Context context, boolean list_ad_enable) {
        isConnected = Utils.isNetworkPresent(context);
        this.mContext = context;
        mParam = new Param();
        mParam.admob_ad_enable = true;
        mParam.list_ad_enable = list_ad_enable;
        mParam.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
        mParam.adapter = this;
    }

    /**
     * The interval is a divisor in getItemCount and getPosIfAdEnabled, so it must be above zero;
     * this setter does not notify the RecyclerView, so positions only shift on the next notify.
     */
    public void setNativeAdItemInterval(int adItemInterval) {
        this.mParam.adItemInterval = adItemInterval;
    }

    public void setListType(int listType) {
        this.mListType = listType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for getLayoutManager, which returns null before the adapter is attached.
        this.mLayoutManager = recyclerView.getLayoutManager();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Inflates the ad row layout; the ad content itself is added later in onBindAdViewHolder.
     */
    public RecyclerView.ViewHolder onCreateAdViewHolder(final ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ads, parent, false);
        return new NativeAdViewHolder(view);
    }

    /**
     * Returns an ad holder only when the network was present, the type is TYPE_NATIVE_ADS and both
     * ad flags are set; every other case, including a subclass type equal to 900 while ads are
     * off, goes to getViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (isConnected) {
            if (viewType == TYPE_NATIVE_ADS) {
                if (mParam.list_ad_enable) {
                    if (!mParam.admob_ad_enable) {
                        return getViewHolder(parent, viewType);
                    } else {
                        return onCreateAdViewHolder(parent);
                    }
                } else {
                    return getViewHolder(parent, viewType);
                }
            } else {
                return getViewHolder(parent, viewType);
            }
        } else {
            return getViewHolder(parent, viewType);
        }
    }

    /**
     * Fills an ad holder at most once: a holder whose container already has a child keeps its ad
     * when recycled, and if the manager returns no ad the container stays empty so a later bind
     * tries again.
     */
    private void onBindAdViewHolder(RecyclerView.ViewHolder h) {
        if (isAdLoaded) {
            NativeAdViewHolder holder = (NativeAdViewHolder) h;
            holder.relative_layout_item_imge.setVisibility(View.GONE);
            holder.rl_native_ad.setVisibility(View.VISIBLE);
            // Only populate the ad container once
            if (holder.rl_native_ad.getChildCount() == 0) {
                NativeAd nativeAdFacebook;
                // Casting the context to Activity means a non-Activity context throws here.
                LinearLayout nativeView = (LinearLayout) ((Activity) mContext).getLayoutInflater()
                        .inflate(R.layout.item_admob_native_ad, null);

                MediaView nativeAdMedia = nativeView.findViewById(R.id.native_ad_media);
                TextView nativeAdTitle = nativeView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = nativeView.findViewById(R.id.native_ad_body);
                TextView nativeAdSocialContext = nativeView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = nativeView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeView.findViewById(R.id.native_ad_call_to_action);
                // Create a native ad icon view
                MediaView nativeAdIcon = nativeView.findViewById(R.id.native_ad_icon);
                LinearLayout adChoicesContainer = nativeView.findViewById(R.id.ad_choices_container);

                // Once four ads are cached, ad rows reuse the ad at index 0 or 1. Below that, each
                // new ad holder takes a fresh ad from the manager and caches it when there is one.
                if (mNativeAdsFB.size() >= 4) {
                    int randomIndex = new Random().nextInt(2);
                    nativeAdFacebook = mNativeAdsFB.get(randomIndex);
                } else {
                    nativeAdFacebook = mNativeAdsManager.nextNativeAd();
                    if (nativeAdFacebook != null) {
                        mNativeAdsFB.add(nativeAdFacebook);
                    }
                }
                if (nativeAdFacebook != null) {
                    nativeAdTitle.setText(nativeAdFacebook.getAdvertiserName());
                    nativeAdBody.setText(nativeAdFacebook.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                    sponsoredLabel.setText(nativeAdFacebook.getSponsoredTranslation());
                    nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(
                            nativeAdFacebook.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    // Add the AdOptionsView
                    AdOptionsView adOptionsView = new AdOptionsView(mContext, nativeAdFacebook, holder.rl_native_ad);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);

                    // Icon, media and CTA are clickable
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdIcon);
                    clickableViews.add(nativeAdMedia);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the clickable views for interaction
                    nativeAdFacebook.registerViewForInteraction(holder.itemView, nativeAdMedia, nativeAdIcon, clickableViews);

                    // Add the Native Ad to your UI
                    holder.rl_native_ad.addView(nativeView);
                }

            }
        }
    }

    /**
     * Ad positions reach onBindAdViewHolder only under the same conditions that made
     * onCreateViewHolder build an ad holder, so its cast matches; other positions are shifted back
     * to data indices before doBindViewHolder.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mCurrentMode == MODE_LIST) {
            if (isConnected & mParam.list_ad_enable & mParam.admob_ad_enable
                    && getItemViewType(position) == TYPE_NATIVE_ADS) {
                onBindAdViewHolder(holder);
            } else {
                doBindViewHolder(holder, convertAdPosition2OrgPosition(position));
            }
        }
    }

    /**
     * Subtracts the number of ad rows at or before the position: with interval 5, position 6 gives
     * 6 - 7/6 = 5 and position 13 gives 13 - 14/6 = 11.
     */
    private int convertAdPosition2OrgPosition(int position) {
        if (isConnected & mParam.list_ad_enable & mParam.admob_ad_enable) {
            position = position - (position + 1) / (mParam.adItemInterval + 1);
        }
        return position;
    }

    /**
     * Adds one ad row per full interval of data items: 12 items with interval 5 give 12 + 12/5 =
     * 14 rows, with ads at positions 5 and 11, while 4 items give no ad row.
     */
    @Override
    public int getItemCount() {
        if (isConnected & mParam.list_ad_enable & mParam.admob_ad_enable) {
            int itemCount = getCount();
            itemCount = itemCount + itemCount / mParam.adItemInterval;
            return itemCount;
        } else {
            return getCount();
        }
    }

    /**
     * @param position
     * @return 当前位置是否需要显示广告
     */
    private boolean isAdPosition(int position) {
        // With interval 5 the span is 6, so positions 5, 11 and 17 are ad rows.
        int span = mParam.adItemInterval + 1;
        if ((position + 1) % span == 0) {
            return true;
        }
        return false;
    }

    /**
     * Turns a data index into its adapter position, the reverse of convertAdPosition2OrgPosition:
     * index 5 becomes 5 + 5/5 = 6 and index 10 becomes 10 + 2 = 12.
     */
    public final int getPosIfAdEnabled(int position) {
        return (isConnected & mParam.list_ad_enable & mParam.admob_ad_enable) ? position
                + position / mParam.adItemInterval : position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isConnected & mParam.list_ad_enable & mParam.admob_ad_enable && isAdPosition(position)) {
            return TYPE_NATIVE_ADS; // 广告类型
        }
        // Non-ad positions are converted so subclasses see their own data index.
        position = convertAdPosition2OrgPosition(position);
        return getViewType(position);
    }

    /**
     * Rebinds every row, since the mode decides whether onBindViewHolder binds anything.
     */
    public void setModeAndNotify(int modeList) {
        mCurrentMode = modeList;
        notifyDataSetChanged();
    }

    /**
     * Marks ads as loaded as soon as a manager is given; ads are then pulled from it one at a time
     * as ad rows are bound.
     */
    public void setFBNativeAdManager(NativeAdsManager mNativeAdsManager) {
        this.mNativeAdsManager = mNativeAdsManager;
        isAdLoaded = true;
    }

    /**
     * Receives a data index, never an adapter position that holds an ad.
     */
    protected abstract int getViewType(int position);

    /**
     * Number of data items, excluding ad rows; getItemCount derives the row count from it.
     */
    protected abstract int getCount();

    /**
     * Builds holders for data rows, and also for TYPE_NATIVE_ADS when ads are off.
     */
    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    /**
     * Receives the data index already shifted past preceding ad rows.
     */
    protected abstract void doBindViewHolder(RecyclerView.ViewHolder holder, final int position);

    /**
     * Holder for Facebook native ad rows
     */
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout rl_native_ad;
        RelativeLayout relative_layout_item_imge;

        NativeAdViewHolder(View v) {
            super(v);
            rl_native_ad = v.findViewById(R.id.rl_native_ad);
            relative_layout_item_imge = v.findViewById(R.id.relative_layout_item_imge);
            // For subscribed users the placeholder image is hidden as soon as the holder is built.
            if (checkSUBSCRIBED()) {
                this.relative_layout_item_imge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ad settings read on each count, type and bind call.
     */
    private static class Param {
        boolean admob_ad_enable;
        boolean list_ad_enable;
        int adItemInterval;
        RecyclerView.Adapter adapter;
    }

    /**
     * Returns true only when the SUBSCRIBED preference is exactly the case-sensitive string TRUE;
     * a new PrefManager is built on each call.
     */
    public boolean checkSUBSCRIBED() {
        PrefManager prefManager = new PrefManager(mContext);
        String Subs = prefManager.getString("SUBSCRIBED");
        if (Subs.equals("TRUE")) {
            return true;
        } else {
            return false;
        }
    }
}
