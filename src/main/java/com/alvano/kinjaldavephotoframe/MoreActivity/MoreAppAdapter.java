/*
 * Feeds a RecyclerView with rows describing other apps. Each row shows an image loaded by Glide, a
 * title and a green-tinted star rating, and opens the app's URL when its card is tapped. The
 * adapter reads the list it was given by position, so getItemCount and onBindViewHolder must see
 * the same list.
 */
package com.alvano.kinjaldavephotoframe.MoreActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alvano.kinjaldavephotoframe.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MyViewHolder> {

    /**
     * Read by position in onBindViewHolder; its size is the item count.
     */
    private List<MoreAppModel> moreApps;
    /**
     * Used to start Glide loads, to launch the view intent and to read the tint color.
     */
    private Context context;

    public MoreAppAdapter(Context context, List<MoreAppModel> moreApps) {
        this.context = context;
        this.moreApps = moreApps;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MoreAppModel moreApp = moreApps.get(position);
        // The same drawable is shown while the image loads and again if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.s1);
        requestOptions.error(R.drawable.s1);
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(moreApp.getImage())
                .into(holder.imgMoreapp);


        holder.txtMoreAppTitle.setText(moreApp.getTitle());
        holder.ratingMoreApp.setRating(moreApp.getRating());
        // A new listener is set on each bind, so a recycled row opens the URL of the app now bound
        // to it rather than the one it showed before.
        holder.crdMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreApp.getUrl())));
            }
        });
        // The rating bar's progress drawable must be a LayerDrawable or this cast throws. Layer
        // index 2 is the filled-star layer, and SRC_ATOP paints it green while keeping the star
        // shapes.
        LayerDrawable stars = (LayerDrawable) holder.ratingMoreApp.getProgressDrawable();
        Drawable progress = stars.getDrawable(2);
        progress.setColorFilter(context.getResources().getColor(R.color.green400), PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public int getItemCount() {
        return moreApps.size();
    }

    /**
     * Looks up the four row views once at creation, so each bind only sets values on them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView imgMoreapp;
        RatingBar ratingMoreApp;
        TextView txtMoreAppTitle;
        CardView crdMoreApp;


        public MyViewHolder(View itemView) {
            super(itemView);
            imgMoreapp = itemView.findViewById(R.id.imgMoreapp);
            ratingMoreApp = itemView.findViewById(R.id.ratingMoreApp);
            txtMoreAppTitle = itemView.findViewById(R.id.txtMoreAppTitle);
            crdMoreApp = itemView.findViewById(R.id.crdMoreApp);

        }
    }
}
