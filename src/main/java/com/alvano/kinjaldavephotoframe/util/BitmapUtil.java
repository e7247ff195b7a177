/*
 * Decodes images at a reduced size and scales sizes to fit a box. decodeBitmapFromUri reads an
 * image's bounds first, picks a sample size with calculateInSampleSize, then decodes the image
 * again at that sample. originalSizeOfImage gives a drawable's size without decoding pixels, and
 * getImageViewSizeBasedOnBitmapSize fits a size into a container while keeping its shape.
 */
package com.alvano.kinjaldavephotoframe.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.DrawableRes;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes and decodes images without loading more pixels than the screen needs.
 */
public class BitmapUtil {

    /**
     * The decoded width and height of a drawable, read from its bounds alone.
     */
    public static Pair<Integer, Integer> originalSizeOfImage(Resources resources, @DrawableRes int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Width and height as the decoder reports them for this resource, scaled for the screen
        // density.
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /**
     * The largest size of the original's shape that fits inside the container (width, height).
     */
    public static Pair<Integer, Integer> getImageViewSizeBasedOnBitmapSize(Pair<Integer, Integer> container,
                                                                         Pair<Integer, Integer> original) {
        // A size with no pixels can't be scaled, so the container is returned as is.
        if (original.first <= 0 || original.second <= 0) {
            return container;
        }
        // Container (1080, 1500) and original (600, 800): the scale is min(1.8, 1.875) = 1.8,
        // giving (1080, 1440).
        float scale = Math.min(container.first / (float) original.first, container.second / (float) original.second);
        return new Pair<>(Math.round(original.first * scale), Math.round(original.second * scale));
    }

    /**
     * Sample sizes are whole powers of two, which the decoder handles fastest.
     */
    public static boolean getInSampleSizePower2() {
        return true;
    }

    /**
     * Reads the image behind the Uri through the content resolver, its bounds first, at no less
     * than the requested size; null if it can't be read.
     */
    public static Bitmap decodeBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight,
                                             boolean powerOf2) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight; a Uri that can't be opened or read leaves
        // them at 0 or below.
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight, powerOf2);
        options.inJustDecodeBounds = false;
        // The stream is opened again because the bounds pass has used up the first one.
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The largest sample size that keeps both sides at least the requested ones.
     */
    static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight, boolean powerOf2) {
        int inSampleSize = 1;
        if (powerOf2) {
            // For 4000x3000 asked at 456x456: 2 gives 2000x1500, 4 gives 1000x750, and 8 would
            // give 500x375, below 456, so the result is 4.
            while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        } else {
            // The same image without powers of two: min(4000/456, 3000/456) = min(8, 6) = 6. The
            // result is never below 1, even for an image smaller than asked.
            inSampleSize = Math.max(1, Math.min(width / reqWidth, height / reqHeight));
        }
        return inSampleSize;
    }
}
