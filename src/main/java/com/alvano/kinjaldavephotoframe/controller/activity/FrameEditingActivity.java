/*
 * Runs the photo-frame editing screen. It locks the orientation from a resource setting or from
 * the chosen frame's shape, builds the editing view and the frame, filter and save tasks, and
 * receives their callbacks along with those of the dialogs and fragments. Images come in through
 * camera or gallery intents and are bound into the view in onActivityResult. Saving counts clicks
 * in preferences, sometimes shows an interstitial first, then asks for write permission before the
 * save task writes the composed image, and the saved path opens ShareActivity. The chosen frame
 * lives in static fields on AppConstants, which a restarted instance reads back in onCreate and
 * onGlobalLayoutFinished.
 */
package com.alvano.kinjaldavephotoframe.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.common.BaseActivity;
import com.alvano.kinjaldavephotoframe.controller.fragment.StickerBottomSheetFragment;
import com.alvano.kinjaldavephotoframe.controller.fragment.TextEditingFragment;
import com.alvano.kinjaldavephotoframe.model.FilterTask;
import com.alvano.kinjaldavephotoframe.model.FrameEditingTask;
import com.alvano.kinjaldavephotoframe.model.FrameTask;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.AppConstants;
import com.alvano.kinjaldavephotoframe.util.BitmapUtil;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.alvano.kinjaldavephotoframe.view.common.DialogViewMvc;
import com.alvano.kinjaldavephotoframe.view.dialog.AppSettingsDialog;
import com.alvano.kinjaldavephotoframe.view.dialog.ImagePickerDialog;
import com.alvano.kinjaldavephotoframe.view.dialog.WatchAdDialog;
import com.alvano.kinjaldavephotoframe.view.screen.frame_editing.FrameEditingView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextDrawableSticker;
import com.xiaopo.flying.sticker.TextEntity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the listener interfaces of the view, the tasks, the three dialogs and the two
 * fragments, so each of them can be handed `this` to call back into.
 */
public class FrameEditingActivity extends BaseActivity
        implements StickerBottomSheetFragment.Listener,
        FrameEditingView.Listener,
        FrameEditingTask.Listener,
        FrameTask.Listener,
        ImagePickerDialog.Listener,
        WatchAdDialog.Listener,
        AppSettingsDialog.Listener,
        TextEditingFragment.Listener {

    private FrameEditingView mFrameEditingView;
    private FrameEditingTask mFrameEditingTask;
    private FrameTask mFrameTask;
    private FilterTask mFilterTask;
    /**
     * Holds the one dialog that is open. Each opener dismisses the previous dialog before
     * replacing it, and onDestroy releases it.
     */
    private DialogViewMvc mDialogViewMvc;

    /**
     * Content URI of the file the camera writes into. It is set just before the capture intent
     * starts and is read back when request code 1 returns.
     */
    private Uri mImageUri;
    /**
     * Gallery picks. The result handler clears it before adding, so it holds only the latest pick.
     */
    private List<Uri> mImageUriList;
    /**
     * Created lazily once and reused for every load, then destroyed in onDestroy.
     */
    private InterstitialAd facebookInterstitialAd;
    private final String TAG = "NativeAdActivity";

    /**
     * Orientation this instance locked itself to. onFrameItemSelected compares a new frame's shape
     * with it to decide whether a restart is needed.
     */
    private int mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created up front, so onFrameItemSelected's null check passes and gallery results have a
        // list to go into.
        mImageUriList = new ArrayList<>();

        // The ad SDK is initialised before any interstitial is built in
        // requestFacebookInterstitial.
        AudienceNetworkAds.initialize(getContext());

        // The orientation_mode resource forces portrait or landscape. Any other value means the
        // selected frame's shape decides, and with no frame selected the screen falls back to
        // portrait.
        if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.portrait_mode)) {
            mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.landscape_mode)) {
            mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (AppConstants.SELECTED_FRAME != null) {

            // Reads the frame drawable's pixel size. For example, 1080x1920 has width < height and
            // gives portrait, while a square 1080x1080 gives landscape because the test is strict.
            Pair<Integer, Integer> originalSize = BitmapUtil.originalSizeOfImage(getContext().getResources(), AppConstants.SELECTED_FRAME.getDrawableId());

            int frameWidth = originalSize.first;
            int frameHeight = originalSize.second;

            if (frameWidth < frameHeight) {
                mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            mCurrentOrientationMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(mCurrentOrientationMode);

        mFrameEditingView = getControllerCompositionRoot()
                .getViewMvcFactory()
                .getFrameEditingView(null,
                        getControllerCompositionRoot().getAdapterFactory()
                );
        mFrameEditingTask = new FrameEditingTask();
        mFrameTask = new FrameTask();
        // The filter task keeps the current image URI, which filter taps read back through
        // getCurrentImageUri.
        mFilterTask = new FilterTask(getContext());
        setContentView(mFrameEditingView.getRootView());

        // Subscribers get no ads, so only non-subscribers start loading the interstitial. onResume
        // repeats this check.
        if (!checkSUBSCRIBED()) {
            requestFacebookInterstitial();
        }
    }

    /**
     * Reads the SUBSCRIBED preference and treats only the exact string TRUE as subscribed.
     */
    public boolean checkSUBSCRIBED() {
        PrefManager prefManager = new PrefManager(FrameEditingActivity.this.getApplicationContext());
        return prefManager.getString("SUBSCRIBED").equals("TRUE");
    }

    /**
     * Builds the ad object at most once and starts a load only when none is loaded, so the calls
     * from both onCreate and onResume do not reload an ad that is ready.
     */
    private void requestFacebookInterstitial() {

        if (facebookInterstitialAd == null) {
            // The placement ID comes from the FBFullAdId string resource.
            facebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.FBFullAdId));
        }

        if (!facebookInterstitialAd.isAdLoaded())
            facebookInterstitialAd.loadAd(
                    facebookInterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the view unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }

        // Request code 2 is the gallery pick started in openGalleryIntent. The list is reset so
        // only the newest selection is bound.
        if (2 == requestCode) {
            mImageUriList.clear();
            mImageUriList.add(data.getData());
        }
        mFrameEditingView.registerListener(this);
        // Request code 1 is the camera capture. The photo was written to mImageUri, so that URI is
        // bound rather than the intent data.
        if (1 == requestCode) {
            mFrameEditingView.bindImage(mImageUri);
        } else if (2 == requestCode) {
            mFrameEditingView.bindImage(mImageUriList);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks again on each resume, so a load is retried on returning to the screen unless an ad
        // is already loaded.
        if (!checkSUBSCRIBED()) {
            requestFacebookInterstitial();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are added here and removed in onStop, so view and save callbacks reach the
        // activity only between the two.
        mFrameEditingView.registerListener(this);
        mFrameEditingTask.registerListener(this);
        // Starts loading the frame list. onFrameMenuClicked binds the list only once
        // isFramesLoaded reports it ready.
        mFrameTask.loadFrames();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFrameEditingView.unregisterListener(this);
        mFrameEditingTask.unregisterListener(this);
        mFrameTask.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the open dialog release its resources along with the activity.
        if (null != mDialogViewMvc) {
            mDialogViewMvc.onDestroy();
        }
        if (null != facebookInterstitialAd) {
            facebookInterstitialAd.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The view decides whether back should leave the screen. When it returns false, the view
        // has handled back itself and the activity stays open.
        if (mFrameEditingView.onBackPressed()) {
            finish();
        }
    }

    /**
     * Resolves the stickers array resource to drawable IDs, and an entry that is not a resource
     * yields 0. The TypedArray is recycled before returning.
     */
    private int[] getStickers() {

        TypedArray typedArray = getContext().getResources().obtainTypedArray(R.array.stickers);
        int stickerSize = typedArray.length();
        int[] stickerList = new int[stickerSize];
        for (int i = 0; i < stickerSize; i++) {
            stickerList[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return stickerList;
    }

    @Override
    public void onStickerItemClicked(int stickerId, int position) {
        // Position is not needed, because the sticker is built straight from the drawable ID the
        // sheet reports.
        mFrameEditingView.addSticker(new DrawableSticker(ContextCompat.getDrawable(getContext(), stickerId)));
    }

    @Override
    public void onStickerPickMenuClicked() {
        // Builds a fresh sheet with the full sticker ID list on each click.
        StickerBottomSheetFragment.getInstance(getStickers())
                .show(getSupportFragmentManager(), "_tag_sticker_bottom_nav_");
    }

    @Override
    public void onImagePickMenuClicked() {
        // Any open dialog is dismissed first, so at most one is tracked in mDialogViewMvc.
        if (null != mDialogViewMvc) {
            mDialogViewMvc.dismissDialog();
        }
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getImagePickerDialog(this);
        mDialogViewMvc.openDialog(null);
    }


    // Every load of the interstitial carries this listener, so the ad that is shown has it too.
    // Its dismiss callback is what starts the save after an ad.
    private final InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Log.e(TAG, "Interstitial ad displayed.");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.e(TAG, "Interstitial ad dismissed.");
            // Nothing is saved while no frame has been chosen. The save then runs through the same
            // permission path as the no-ad branches of onSaveMenuClicked.
            if (AppConstants.SELECTED_FRAME == null) {
                return;
            }
            requestStorageWritePermission();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // A failed load is only logged. onSaveMenuClicked then finds isAdLoaded false and
            // saves without an ad.
            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.d(TAG, "Interstitial ad clicked!");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.d(TAG, "Interstitial ad impression logged!");
        }
    };

    /**
     * The click counter is kept in preferences, so it survives restarts. Starting from 0, the
     * first two clicks raise it to 1 and 2 and save at once. The third click sees 2, shows the ad
     * if one is loaded and resets the counter to 0, and the save then waits for the ad's dismiss
     * callback. With no ad loaded the counter stays at 2 and the save proceeds directly, so the
     * next click tries the ad again.
     */
    @Override
    public void onSaveMenuClicked() {

        PrefManager prefManager = new PrefManager(this);
        if (2 <= prefManager.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS")) {
            if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {

                facebookInterstitialAd.show();
                prefManager.setInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 0);

                // A new load starts right after show, with the same listener, so a later eligible
                // save may find an ad ready.
                facebookInterstitialAd.loadAd(
                        facebookInterstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

            } else {
                if (AppConstants.SELECTED_FRAME == null) {
                    return;
                }
                requestStorageWritePermission();
            }
        } else {
            prefManager.setInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", prefManager.getInt("ADMOB_INTERSTITIAL_COUNT_CLICKS") + 1);
            if (AppConstants.SELECTED_FRAME == null) {
                return;
            }
            requestStorageWritePermission();
        }
    }

    @Override
    public void onFrameItemSelected(Frame frame, int position) {

        // Filter items arrive as Frames too. They are applied to the current image and never
        // change the selected frame.
        if (frame.getType() == Frame.TYPE_FILTER) {
            if (null != mImageUriList) {
                // The filtered bitmap is computed in doInBackground off the main thread, and
                // onPostExecute hands it to the view on the main thread.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return mFilterTask.getFilteredBitmap(frame, mFilterTask.getCurrentImageUri());
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        mFrameEditingView.replaceImage(bitmap);
                    }
                }.execute();
            }
            return;
        }

        // TEMP_FRAME holds the tapped frame while a locked one waits behind the watch-ad dialog.
        // Only an unlocked frame is promoted to SELECTED_FRAME.
        AppConstants.TEMP_FRAME = frame;
        if (AppConstants.TEMP_FRAME.isLocked()) {
            if (null != mDialogViewMvc) {
                mDialogViewMvc.dismissDialog();
            }
            mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getWatchAdDialog(this);
            mDialogViewMvc.openDialog(null);
        } else {
            AppConstants.SELECTED_FRAME = AppConstants.TEMP_FRAME;

            // With a forced orientation, the frame is bound right away whatever its shape.
            if (getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.portrait_mode) ||
                    getResources().getInteger(R.integer.orientation_mode) == getResources().getInteger(R.integer.landscape_mode)) {

                mFrameEditingView.bindFrame(frame.getDrawableId());

            } else {

                Pair<Integer, Integer> originalSize = BitmapUtil.originalSizeOfImage(getContext().getResources(), AppConstants.SELECTED_FRAME.getDrawableId());

                int frameWidth = originalSize.first;
                int frameHeight = originalSize.second;
                int frameOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                if (frameWidth < frameHeight) {
                    frameOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    frameOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }

                // If the new frame needs the other orientation, this instance finishes and a new
                // one starts, and its onCreate reads SELECTED_FRAME to lock the matching
                // orientation. For example, an instance locked to portrait that gets a 1920x1080
                // frame computes landscape and restarts.
                if (mCurrentOrientationMode == frameOrientation) {
                    mFrameEditingView.bindFrame(frame.getDrawableId());
                } else {

                    finish();
                    startActivity(new Intent(getApplicationContext(), FrameEditingActivity.class));

                }
            }
        }
    }

    @Override
    public void onAddTextMenuClicked(TextEntity textEntity) {
        TextEditingFragment
                .show(getSupportFragmentManager(), textEntity);
    }

    @Override
    public void onFilterMenuClicked(Uri imageUri, boolean showToast) {

        // With no image chosen, filters cannot be previewed, so the user is only told so.
        if (null == imageUri) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.image_not_selected), Toast.LENGTH_LONG).show();
        } else if (mFilterTask.isFilteredPreviewLoaded(imageUri) && showToast) {
            mFrameEditingView.bindFrames(mFilterTask.getFilterList());
        } else {
            mFilterTask.loadFilteredPreviews(imageUri);
            if (showToast) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onFrameMenuClicked() {
        // Does nothing until the frame list has finished loading.
        if (mFrameTask.isFramesLoaded()) {
            mFrameEditingView.bindFrames(mFrameTask.getFrameList());
        }
    }

    @Override
    public void onFramesEmpty() {

    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {

    }

    /**
     * On grant, builds an app-named folder under the public DCIM directory and a file named by the
     * current millisecond time plus the saved-image suffix. It then hands that file and the view's
     * composed image to the save task.
     */
    private void requestStorageWritePermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_name));
                        try {
                            // An existing folder is simply reused, because mkdirs returns false in
                            // that case instead of throwing.
                            photoFile.mkdirs();
                        } catch (Exception e) {
                            // Error occurred while creating the File
                        }
                        File file = new File(photoFile, System.currentTimeMillis() + getResources().getString(R.string.saved_image_format));
                        try {
                            file.createNewFile();
                        } catch (Exception e) {
                            // Error occurred while creating the File
                        }

                        mFrameEditingTask.saveFile(getContext(), file, mFrameEditingView.getImageContent());
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // Only a permanent denial opens the settings dialog, since the system
                        // prompt will not appear again. A plain denial just drops this save.
                        if (response.isPermanentlyDenied()) {
                            openAppSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // No rationale is shown, and the request goes straight on to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Asks for camera and write-storage together. The capture starts only when both are granted,
     * and a permanent denial of either opens the settings dialog. Both checks run on each report.
     */
    private void requestCameraPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    dispatchTakePictureIntent();
                }

                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    openAppSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Gallery picks need read access, and the picker opens once it is granted.
     */
    private void requestStorageReadPermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        openGalleryIntent();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            openAppSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    @Override
    public void onFileSaved(File file) {
        Intent intent = new Intent(getContext(), ShareActivity.class);
        // ShareActivity receives the saved file's absolute path under the _image_location_ extra.
        intent.putExtra("_image_location_", file.getAbsolutePath());
        startActivity(intent);
    }


    @Override
    public void onCameraMenuClicked() {
        requestCameraPermission();
    }

    @Override
    public void onGalleryMenuClicked() {
        requestStorageReadPermission();
    }

    /**
     * The result comes back under request code 2, where onActivityResult reads the URI from
     * getData().
     */
    private void openGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, 2);
    }

    /**
     * Starts the capture only when some app can handle the intent and a target file was created.
     * The camera writes into that file through a FileProvider content URI, which is kept in
     * mImageUri for request code 1.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                mImageUri = FileProvider.getUriForFile(this,
                        "com.alvano.kinjaldavephotoframe.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(takePictureIntent, 1);
            }
        }
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore. createTempFile
     * appends a unique number and the saved-image suffix and places it in the app's own external
     * Pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,
                getResources().getString(R.string.saved_image_format),
                storageDir
        );
    }

    @Override
    public void onWatchMenuClicked() {
        // Only shows the reward-not-loaded toast, and the locked frame in TEMP_FRAME stays
        // unselected.
        Toast.makeText(getContext(), getResources().getString(R.string.toast_reward_ad_not_loaded), Toast.LENGTH_LONG).show();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the view first. The view's result is ignored, so normal dispatch
        // always follows.
        mFrameEditingView.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebinds the frame stored in the static field, so an instance restarted for a new orientation
     * shows the frame chosen before the restart.
     */
    public void onGlobalLayoutFinished() {
        if (AppConstants.SELECTED_FRAME != null) {
            mFrameEditingView.bindFrame(AppConstants.SELECTED_FRAME.getDrawableId());
        }
    }

    @Override
    public void onOpenAppSettingsMenuClicked() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's system details page, where permanently denied permissions can be
        // granted by hand.
        intent.setData(Uri.fromParts("package", "com.alvano.kinjaldavephotoframe", null));
        startActivity(intent);
    }

    private void openAppSettingsDialog() {
        if (null != mDialogViewMvc) {
            mDialogViewMvc.dismissDialog();
        }
        mDialogViewMvc = getControllerCompositionRoot().getDialogFactory().getAppSettingsDialog(this);
        mDialogViewMvc.openDialog(null);
    }

    /**
     * Wraps the rendered text bitmap as a sticker that keeps its TextEntity attached. isUpdate
     * chooses between replacing the current sticker and adding a new one.
     */
    @Override
    public void onAddTextBitmap(Bitmap bitmap, TextEntity textEntity, boolean isUpdate) {
        TextDrawableSticker textDrawableSticker = new TextDrawableSticker(new BitmapDrawable(getResources(), bitmap));
        textDrawableSticker.setTextEntity(textEntity);
        if (isUpdate) {
            mFrameEditingView.replaceSticker(textDrawableSticker);
        } else {
            mFrameEditingView.addSticker(textDrawableSticker);
        }
    }
}
