/*
 * Keeps one set of small filter previews for the current photo and renders the photo through a
 * chosen filter. loadFilteredPreviews records the photo as current and queues the work on a single
 * background thread, so jobs run one at a time in call order. A job whose photo is no longer
 * current when its decode finishes drops its result. The list and the loaded Uri are volatile and
 * written in that order, so a caller that sees isFilteredPreviewLoaded true then reads a list for
 * that photo or a later one.
 */
package com.alvano.kinjaldavephotoframe.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;

import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes the filter previews of the current photo off the UI thread, and the photo through a
 * chosen filter. Each filter is a colour matrix; the first one leaves the photo as it is.
 */
public class FilterTask {

    /**
     * Index i names the filter that colorMatrix builds for case i; adding a filter needs both at
     * the same position.
     */
    private static final String[] FILTER_NAMES = {"Original", "Grey", "Sepia", "Invert", "Warm", "Cool"};
    private static final int PREVIEW_SIZE = 150;
    /**
     * The size the editor decodes a picked photo at (FrameEditingViewImpl.bindImage).
     */
    private static final int IMAGE_SIZE = 456;

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile Uri mCurrentImageUri;
    private volatile Uri mLoadedImageUri;
    private volatile List<Frame> mFilterList = Collections.emptyList();

    public FilterTask(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Makes the previews for this photo in the background; earlier previews stay until then.
     */
    public void loadFilteredPreviews(final Uri imageUri) {
        // Set on the calling thread before the job runs, so a later call makes this job's result
        // stale.
        mCurrentImageUri = imageUri;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap source = BitmapUtil.decodeBitmapFromUri(mContext, imageUri, PREVIEW_SIZE, PREVIEW_SIZE,
                        BitmapUtil.getInSampleSizePower2());
                // A failed decode or a newer photo leaves the previous list and loaded Uri as they
                // were.
                if (source == null || !imageUri.equals(mCurrentImageUri)) {
                    return;
                }
                List<Frame> filters = new ArrayList<>();
                for (int i = 0; i < FILTER_NAMES.length; i++) {
                    filters.add(new Frame(FILTER_NAMES[i], applyFilter(source, i)));
                }
                mFilterList = Collections.unmodifiableList(filters);
                mLoadedImageUri = imageUri;
            }
        });
    }

    public boolean isFilteredPreviewLoaded(Uri imageUri) {
        return imageUri != null && imageUri.equals(mLoadedImageUri);
    }

    public List<Frame> getFilterList() {
        return mFilterList;
    }

    public Uri getCurrentImageUri() {
        return mCurrentImageUri;
    }

    /**
     * The photo through the filter that this preview stands for; null if the photo can't be read.
     * Slow: call it off the UI thread.
     */
    public Bitmap getFilteredBitmap(Frame frame, Uri imageUri) {
        // Decoded at IMAGE_SIZE rather than PREVIEW_SIZE, so the result is larger than the
        // preview. An unknown name, including the null name of a frame item, gives index -1, which
        // Math.max turns into 0, the unfiltered photo.
        Bitmap source = BitmapUtil.decodeBitmapFromUri(mContext, imageUri, IMAGE_SIZE, IMAGE_SIZE,
                BitmapUtil.getInSampleSizePower2());
        if (source == null) {
            return null;
        }
        // Found by name: a later load may have replaced the list the chosen preview came from.
        return applyFilter(source, Math.max(0, Arrays.asList(FILTER_NAMES).indexOf(frame.getName())));
    }

    private static Bitmap applyFilter(Bitmap source, int filter) {
        // Draws into a new ARGB_8888 bitmap of the source's size, so the source bitmap is left
        // untouched.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix(filter)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    private static ColorMatrix colorMatrix(int filter) {
        // A new ColorMatrix is the identity, so filter 0 and any number without a case return the
        // colours unchanged.
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                // Sepia: grey first, then the tint scales the channels. A grey of 100 becomes red
                // 100, green 90, blue 70.
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                matrix.postConcat(tint);
                break;
            case 3:
                // Each colour becomes 255 minus itself and alpha stays; red 200 turns into 55.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case 4:
                // Warm lifts red and lowers blue: red 200 becomes 230, blue 200 becomes 170, and
                // results above 255 are clamped.
                matrix.setScale(1.15f, 1f, 0.85f, 1f);
                break;
            case 5:
                // Cool mirrors warm: blue 200 becomes 230 and red 200 becomes 170.
                matrix.setScale(0.85f, 1f, 1.15f, 1f);
                break;
            default:
                break;
        }
        return matrix;
    }
}
