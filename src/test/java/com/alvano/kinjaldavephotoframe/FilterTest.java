/*
 * Checks the editor's filter panel on a gallery photo. `editor` opens the editor on frame_1, and
 * `addPhoto` runs the full pick path: image menu, Dexter with permission granted, then the gallery
 * result. `filters` first expects a toast when no photo exists. Previews are built off the main
 * thread, so the panel is reopened until the list shows. Picking "Grey" must replace the sticker
 * with a grey one at the same matrix, and picking "Original" must bring back exact red. `pick`
 * detects a finished filter by the front sticker becoming a different object.
 */
package com.alvano.kinjaldavephotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.AppConstants;
import com.karumi.dexter.DexterActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    /**
     * Waits only for the frame drawable, not for layout, then gives the view a second of looper
     * time.
     */
    static FrameEditingActivity editor() {
        HostSupport.startPicasso();
        AppConstants.SELECTED_FRAME = new Frame(R.drawable.frame_1, false);
        FrameEditingActivity a = Robolectric.buildActivity(FrameEditingActivity.class).setup().get();
        HostSupport.waitFor("frame", () -> ((ImageView) a.findViewById(R.id.foreground)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // Picasso's fade-in
        return a;
    }

    static StickerView front(Activity a) {
        return a.findViewById(R.id.sticker_view);
    }

    /** Image menu -> Gallery -> Dexter -> the gallery's answer with a solid image. */
    static void addPhoto(FrameEditingActivity a, int color) throws Exception {
        // The colour int names the file, so each colour gets its own; Color.RED is -65536, giving
        // "-65536.png".
        File png = HostSupport.writeImage(new File(a.getFilesDir(), color + ".png"), color, 100, 150);
        HostSupport.grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.btnPickImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Dexter's activity, run with the permission granted, lets the app go on to start
        // ACTION_PICK after the idle.
        Robolectric.buildActivity(DexterActivity.class, HostSupport.nextStarted(a)).setup();
        HostSupport.idle();
        Intent pick = HostSupport.nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        HostSupport.idle();
    }

    /**
     * Integer halving picks the middle; a 100x150 bitmap gives (50, 75). The drawable must be a
     * BitmapDrawable, or the cast fails.
     */
    static int centre(Sticker s) {
        BitmapDrawable d = (BitmapDrawable) s.getDrawable();
        return d.getBitmap().getPixel(d.getBitmap().getWidth() / 2, d.getBitmap().getHeight() / 2);
    }

    @Test
    public void filters() throws Exception {
        FrameEditingActivity a = editor();
        View btn = a.findViewById(R.id.btnFilter);
        btn.performClick();
        // With no photo, the filter button must only show a toast.
        assertEquals(a.getString(R.string.image_not_selected), ShadowToast.getTextOfLatestToast());
        addPhoto(a, Color.RED);
        RecyclerView list = a.findViewById(R.id.listFrame);
        btn.performClick();
        // Depending on timing, the first click either shows the list or reports that previews are
        // still being built.
        assertTrue(list.getVisibility() == View.VISIBLE
                || a.getString(R.string.please_wait).equals(ShadowToast.getTextOfLatestToast()));
        HostSupport.waitFor("previews", () -> {
            // The button is clicked again on every round, since a click during "please wait" does
            // not open the list later on its own.
            btn.performClick();
            return list.getVisibility() == View.VISIBLE && list.getChildCount() > 0;
        });
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Original", label(list, 0));
        // Copies the placement taken before filtering; the grey sticker must keep the same matrix.
        Matrix m = new Matrix(front(a).getStickers().get(0).getMatrix());
        pick(a, list, "Grey");
        Sticker grey = front(a).getStickers().get(0);
        assertTrue(HostSupport.isGrey(centre(grey)));
        assertEquals(m, grey.getMatrix());
        pick(a, list, "Original");
        assertEquals(Color.RED, centre(front(a).getStickers().get(0)));
    }

    /**
     * Reads the laid-out child at index i, not adapter position i, so it only sees rows currently
     * on screen.
     */
    private static String label(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.labelFilterName)).getText().toString();
    }

    private static void pick(FrameEditingActivity a, RecyclerView list, String name) {
        // At least one front sticker must exist; the wait below compares by identity against this
        // one.
        Sticker old = front(a).getStickers().get(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(label(list, i))) list.getChildAt(i).performClick();
        }
        // A filter is taken as applied only once the front sticker is a new object.
        HostSupport.waitFor(name, () -> front(a).getStickers().get(0) != old);
    }
}
