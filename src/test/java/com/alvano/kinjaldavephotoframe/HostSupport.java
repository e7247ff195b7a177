/*
 * Static helpers that do the host's work around the app under Robolectric. They start content
 * providers, clear FileProvider's cached roots, run or wait on the main looper, read started
 * intents, grant permissions and write solid test images. Tests combine them in the order the app
 * needs: providers before activities, permissions before the clicks that check them, and idling
 * before reading a started intent.
 */
package com.alvano.kinjaldavephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: what Android itself would do around the app.
 */
public final class HostSupport {

    /**
     * Only static helpers; no instances.
     */
    private HostSupport() {
    }

    /**
     * Robolectric doesn't create manifest providers; Picasso needs its own for a context.
     */
    public static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which outlives a test here,
     * while every test gets new storage folders: the roots are read again.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // A missing field raises ReflectiveOperationException, which callers pass on.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Runs the main looper, in steps of 50 ms of its clock, until the condition holds; background
     * threads (Picasso, the app's tasks, Retrofit) get real time to finish.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. The condition is tested first, so one that already
        // holds returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round advances the looper's clock 50 ms, then sleeps 20 ms of real time for
            // other threads. A 10 s limit allows at most about 500 rounds.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        // Returns the oldest intent not yet read and removes it, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void grant(String... permissions) {
        // Granted on the application, so checks made by any activity or Dexter see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Writes a solid image of that colour, PNG for a .png name and JPEG otherwise.
     */
    public static File writeImage(File file, int color, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 applies to JPEG; PNG is lossless either way, which is why exact colour
            // checks use .png names.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    public static boolean isGrey(int pixel) {
        // Each neighbouring channel pair must differ by less than 8. (120, 125, 118) passes with
        // gaps of 5 and 7; pure red fails.
        return Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8;
    }
}
