/*
 * Shows a saved image with a delete button and, for users without the subscription flag, a banner
 * ad. bindImage sets the preview and decides whether delete is offered. The host must call
 * onDestroy so that the banner is released.
 */
package com.alvano.kinjaldavephotoframe.view.screen.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Picasso;

import java.io.File;

public class ShareViewImpl extends ObservableBaseViewMvc<ShareView.Listener> implements ShareView {

    AdView adView;
    private ImageView preview;

    public ShareViewImpl(LayoutInflater inflater, ViewGroup parent) {
        setRootView(inflater.inflate(R.layout.activity_share, parent, false));
        // Uses the same SUBSCRIBED check as the saved-works screen. When the user is subscribed,
        // adView stays null, and onDestroy relies on that.
        if (!this.checkSUBSCRIBED()) {

            adView = new AdView(this.getContext(), this.getContext().getResources().getString(R.string.FBBannerAdId), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = this.findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();

        }
        preview = findViewById(R.id.preview);

    }

    public boolean checkSUBSCRIBED() {
        return new PrefManager(this.getContext()).getString("SUBSCRIBED").equals("TRUE") ? true : false;
    }



    public void bindImage(final String imageLocation, boolean isNewCreation) {
        Picasso.get().load(new File(imageLocation)).into(preview);
        // Delete is wired and shown only when isNewCreation is true. Otherwise the listener is
        // cleared to null and the button is hidden, so a later rebind can switch either way.
        findViewById(R.id.btnDelete).setOnClickListener(!isNewCreation ? null : new View.OnClickListener() {

            public void onClick(View view) {
                for (ShareView.Listener listener : getListeners()) {
                    listener.onImageDeleteMenuClicked(imageLocation);
                }
            }
        });
        findViewById(R.id.btnDelete).setVisibility(isNewCreation ? View.VISIBLE : View.GONE);
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public void onDestroy() {
        // Null when the banner was never created.
        if (adView != null) {
            adView.destroy();
        }
    }



}
