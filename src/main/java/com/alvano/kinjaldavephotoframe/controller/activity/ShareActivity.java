/*
 * Shows a saved image with a grid of share targets, a rating card and a delete action, and sends
 * the image to other apps through a content URI. The image path and a from-my-works flag come from
 * the launching intent on first creation and from the saved state afterwards, and onStart binds
 * them to the view. Taps in the grid arrive at onClickSocial, which maps the position to a package
 * id and passes it through onImageShare to onSaveAndShareActionHandler. Delete goes through a
 * confirmation dialog whose listener is this activity, and it ends in onDeleteMenuClicked.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.adapter.ShareAdapter;
import com.alvano.kinjaldavephotoframe.controller.common.BaseActivity;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.alvano.kinjaldavephotoframe.util.Utils;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;
import com.alvano.kinjaldavephotoframe.view.dialog.DeleteConfirmationDialog;
import com.alvano.kinjaldavephotoframe.view.screen.share.ShareView;

import java.io.File;

public class ShareActivity extends BaseActivity implements ShareView.Listener, DeleteConfirmationDialog.Listener, ShareAdapter.onClickListner {
    private String imageLocation;
    private ShareView mShareView;
    private DialogViewMvc mDialogViewMvc;
    private boolean fromMyWorks;
    private RecyclerView rv_share;
    private ShareAdapter adapter;
    private GridLayoutManager glm;
    CardView ratingcard;
    PrefManager prf;
    AppCompatRatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved bundle wins over the intent so that a path set later by
        // onImageDeleteMenuClicked survives recreation; the keys match those written in
        // onSaveInstanceState.
        if(savedInstanceState == null) {
            imageLocation = getIntent().getStringExtra("_image_location_");
            fromMyWorks = getIntent().getBooleanExtra("_from_my_works_", false);
        }
        else {
            imageLocation = savedInstanceState.getString("_image_location_");
            fromMyWorks = savedInstanceState.getBoolean("_from_my_works_", false);
        }

        mShareView = getControllerCompositionRoot().getViewMvcFactory().getShareView(null);
        setContentView(mShareView.getRootView());

        setSupportActionBar(mShareView.getToolbar());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Share Image");

        ratingcard = findViewById(R.id.ratingcard);

        prf = new PrefManager(getApplicationContext());

        // Once the user has rated by either route, the preference holds "TRUE" and the card stays
        // hidden on later visits.
        if(prf.getString("NOT_RATE_APP1").equals("TRUE"))
        {
            ratingcard.setVisibility(View.GONE);
        }


        ratingBar =  findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        ratingBar.setFocusable(false);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Two stars or fewer, e.g. 1.5, opens the feedback page in WebViewAc with the
                // rating_link string and closes this screen, while 2.5 goes to the store listing
                // instead. Both paths set the flag that hides the card.
                if(rating <=2.0 )
                {
                    Intent feedbackIntent = new Intent(ShareActivity.this, WebViewAc.class);
                    feedbackIntent.putExtra("Rating", getString(R.string.rating_link));
                    startActivity(feedbackIntent);
                    finish();
                    prf.setString("NOT_RATE_APP1", "TRUE");
                }
                else
                {


                    try {
                        // The market scheme needs an installed store app; if none handles it, the
                        // catch falls back to the web listing for the same package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        // market app not found, open in play store
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    prf.setString("NOT_RATE_APP1", "TRUE");

                }
            }
        });

        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        rv_share = findViewById(R.id.rv_share);
        // Six columns per row in the share grid.
        glm = new GridLayoutManager(this, 6);
        rv_share.setLayoutManager(glm);

        setShare();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setShare() {
        // This activity doubles as the adapter's click listener, so grid taps reach onClickSocial.
        adapter = new ShareAdapter(this, com.alvano.kinjaldavephotoframe.util.Utils.Share_id1, this);
        rv_share.setAdapter(adapter);
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreate reads back.
        outState.putString("_image_location_", imageLocation);
        outState.putBoolean("_from_my_works_", fromMyWorks);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding on every start refreshes the view with the current path, and registering here
        // and unregistering in onStop limits callbacks to the visible period.
        mShareView.bindImage(imageLocation, fromMyWorks);
        mShareView.registerListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mShareView.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after a delete was requested, hence the null check.
        mShareView.onDestroy();
        if(mDialogViewMvc != null) mDialogViewMvc.onDestroy();
    }

    @Override
    public void onImageShare(String pkg) {
        // Shares whatever path imageLocation holds now, which onImageDeleteMenuClicked may have
        // replaced.
        onSaveAndShareActionHandler(getUriFromImagePath(imageLocation), pkg, this);
    }

    @Override
    public void onImageDeleteMenuClicked(String imagePath) {
        imageLocation = imagePath;
        // Any dialog still open is dismissed first so only one confirmation is shown; confirming
        // calls onDeleteMenuClicked on this activity.
        if(mDialogViewMvc != null) mDialogViewMvc.dismissDialog();
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getDeleteConfirmationDialog(this);
        mDialogViewMvc.openDialog(null);
    }

    Uri getUriFromImagePath(String imagePath) {
        // The authority must match a FileProvider declared for this package with the ".provider"
        // suffix; FileProvider throws IllegalArgumentException for a file outside its configured
        // paths.
        return FileProvider.getUriForFile(
                this,
                getApplicationContext().getPackageName() + ".provider",
                new File(imagePath));
    }

    protected void onSaveAndShareActionHandler(Uri Image_uri, String intent_id, Context context) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType(getResources().getString(R.string.image_type));
        shareIntent.putExtra(Intent.EXTRA_STREAM, Image_uri);
        // For this one package id, if Utils.filterByPackageName finds no match, the id is swapped
        // for the pkg_fb_lite resource and checked again below.
        if (intent_id.equalsIgnoreCase("com.facebook.katana") &&
                !com.alvano.kinjaldavephotoframe.util.Utils.filterByPackageName(context, shareIntent, intent_id)) {
            intent_id = getResources().getString(R.string.pkg_fb_lite);
        }
        // An empty id, as sent for grid position 0, skips the lookup and opens the system chooser.
        // A named app that is found gets the intent directly; otherwise a toast says the app is
        // missing, except for the id "all", and the chooser opens anyway.
        if (intent_id.length() > 0) {
            boolean isIntentFound = com.alvano.kinjaldavephotoframe.util.Utils.filterByPackageName(context, shareIntent, intent_id);
            if (isIntentFound) {
                shareIntent.setPackage(intent_id);
                context.startActivity(shareIntent);
            } else {
                if (!intent_id.equalsIgnoreCase("all"))
                    Toast.makeText(context, getResources().getString(R.string.app_not_found), Toast.LENGTH_LONG).show();
                context.startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image_title)));
            }
        } else {
            context.startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image_title)));
        }
    }

    @Override
    public void onDeleteMenuClicked() {
        // The finally block closes the screen in every case, because the image it showed is meant
        // to be gone. The toast tells of a delete only when the file was removed.
        try
        {
            File fileTmp = new File(imageLocation);
            if (fileTmp.delete())
                Toast.makeText(getContext(), getResources().getString(R.string.toast_image_deleted), Toast.LENGTH_LONG).show();
        }
        catch (Exception e){}
        finally {
            finish();
        }
    }

    @Override
    public void onClickSocial(int adapterPosition, Integer id) {
        // Positions 0 to 11 map to fixed package ids, with 0 meaning any app through the chooser;
        // e.g. position 1 passes the id written in its case to onImageShare. Any other position
        // does nothing.
        switch (adapterPosition){
            case 0:
                onImageShare("");
                break;
            case 1:
                onImageShare("com.whatsapp");
                break;
            case 2:
                onImageShare("com.facebook.katana");
                break;
            case 3:
                onImageShare("com.instagram.android");
                break;
            case 4:
                onImageShare("com.twitter.android");
                break;
            case 5:
                onImageShare("com.snapchat.android");
                break;
            case 6:
                onImageShare("com.linkedin.android");
                break;
            case 7:
                onImageShare("com.facebook.orca");
                break;
            case 8:
                onImageShare("com.pinterest");
                break;
            case 9:
                onImageShare("com.google.android.apps.plus");
                break;
            case 10:
                onImageShare("com.google.android.gm");
                break;
            case 11:
                onImageShare("com.tumblr");
                break;

        }
    }
}
