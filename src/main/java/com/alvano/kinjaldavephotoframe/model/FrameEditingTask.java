/*
 * Writes the composed picture to a file and tells listeners when it is there. saveFile draws the
 * view into a bitmap on the calling thread and compresses it on a single background thread, so
 * saves finish in call order. It then asks the media scanner to index the file and posts the
 * listener calls to the main thread. Listeners are told in registration order.
 */
package com.alvano.kinjaldavephotoframe.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alvano.kinjaldavephotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves the composed picture: the view is drawn on the calling (UI) thread, the file is written
 * in the background, and the listeners hear of it on the UI thread.
 */
public class FrameEditingTask {

    public interface Listener {
        void onFileSaved(File file);
    }

    private final Set<Listener> mListeners = new LinkedHashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void registerListener(Listener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void saveFile(Context context, final File file, View view) {
        final Context appContext = context.getApplicationContext();
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // PNG when the format string ends in png, ignoring case, and JPEG for anything else.
        final Bitmap.CompressFormat format = context.getString(R.string.saved_image_format).toLowerCase().endsWith("png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try (OutputStream out = new FileOutputStream(file)) {
                    // Quality 95 applies to JPEG; PNG ignores it.
                    bitmap.compress(format, 95, out);
                } catch (IOException e) {
                    // If the file can't be written, the job stops here: there is no scan and no
                    // listener call.
                    return;
                }
                // Lets gallery apps find the new file.
                MediaScannerConnection.scanFile(appContext, new String[]{file.getAbsolutePath()}, null, null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a copy so a listener can unregister itself from its callback.
                        for (Listener listener : new ArrayList<>(mListeners)) {
                            listener.onFileSaved(file);
                        }
                    }
                });
            }
        });
    }
}
