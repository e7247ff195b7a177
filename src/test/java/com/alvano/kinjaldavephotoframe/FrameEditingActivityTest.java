/*
 * Tests the editor's frame handling. `open` selects an unlocked frame, builds the editor and waits
 * until the frame is loaded and the sticker view is laid out to the frame bitmap's width. `px` and
 * `resPx` compare what is shown with the raw resource, and `touch` and `tap` send touches in
 * window coordinates. `showList` and `pick` drive the frame list. Picking a frame either swaps the
 * frame in place, offers an ad for a locked frame, or restarts the editor when the frame needs a
 * different orientation.
 */
package com.alvano.kinjaldavephotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static com.alvano.kinjaldavephotoframe.HostSupport.waitFor;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditingActivityTest {

    /** Opens the editor on an unlocked frame and waits until the frame is loaded and laid out. */
    static FrameEditingActivity open(int frameId) {
        // Set before the activity is built, because the editor reads the selected frame during
        // setup.
        AppConstants.SELECTED_FRAME = new Frame(frameId, false);
        HostSupport.startPicasso();
        FrameEditingActivity a = Robolectric.buildActivity(FrameEditingActivity.class).setup().get();
        View sv = a.findViewById(R.id.sticker_view);
        ImageView fg = a.findViewById(R.id.foreground);
        // All three conditions are needed: a drawable, no layout pending, and a sticker view as
        // wide as the frame bitmap.
        waitFor("frame", () -> fg.getDrawable() != null && !sv.isLayoutRequested()
                && sv.getWidth() == ((BitmapDrawable) fg.getDrawable()).getBitmap().getWidth());
        return a;
    }

    static int px(Drawable d, int x, int y) {
        // Throws ClassCastException unless the drawable is a BitmapDrawable.
        return ((BitmapDrawable) d).getBitmap().getPixel(x, y);
    }

    static int resPx(int id, int x, int y) {
        // Decodes the resource freshly so its pixel can be compared with what the foreground
        // shows.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id).getPixel(x, y);
    }

    /** A touch at (x, y) of the view, in window terms. */
    static void touch(Activity a, int action, View v, float x, float y) {
        int[] l = new int[2];
        // The activity dispatches window coordinates, so the view's window offset is added. A view
        // at (0, 200) with x=10, y=20 gives (10, 220).
        v.getLocationInWindow(l);
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, l[0] + x, l[1] + y, 0));
    }

    static void tap(Activity a, View v, float x, float y) {
        // Down then up at the same point, with no movement in between.
        touch(a, MotionEvent.ACTION_DOWN, v, x, y);
        touch(a, MotionEvent.ACTION_UP, v, x, y);
    }

    private static RecyclerView showList(Activity a) {
        a.findViewById(R.id.btnFrame).performClick();
        RecyclerView l = a.findViewById(R.id.listFrame);
        // Waits for position 3 to be bound, so callers can click any of positions 0 to 3.
        waitFor("list", () -> l.getVisibility() == View.VISIBLE && l.findViewHolderForAdapterPosition(3) != null);
        return l;
    }

    private static void pick(RecyclerView l, int position) {
        l.findViewHolderForAdapterPosition(position).itemView.performClick();
        HostSupport.idle();
    }

    @Test
    public void frameFitsAndListBindsLocksOrRestarts() {
        FrameEditingActivity a = open(R.drawable.frame_1);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        View sv = a.findViewById(R.id.sticker_view), area = (View) sv.getParent();
        ImageView fg = a.findViewById(R.id.foreground);
        assertEquals(resPx(R.drawable.frame_1, 0, 0), px(fg.getDrawable(), 0, 0));
        // The sticker view fits a 300 by 450 box into its parent by the smaller ratio. An area of
        // 1080x1600 gives s = min(3.6, 3.56) = 3.56, so about 1067 by 1600.
        float s = Math.min(area.getWidth() / 300f, area.getHeight() / 450f);
        assertEquals(300 * s, sv.getWidth(), 1);
        assertEquals(450 * s, sv.getHeight(), 1);

        RecyclerView l = showList(a);
        assertEquals(5, l.getAdapter().getItemCount());
        pick(l, 1);
        // Picking position 1 hides the list and swaps the foreground to frame_2 without a restart.
        waitFor("frame_2", () -> l.getVisibility() == View.GONE
                && fg.getDrawable() != null && px(fg.getDrawable(), 0, 0) == resPx(R.drawable.frame_2, 0, 0));

        pick(showList(a), 3);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.dialog_watch_ad_action), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A locked frame only opens the ad dialog; the selection stays on frame_2 and the editor
        // keeps running.
        assertEquals(R.drawable.frame_2, AppConstants.SELECTED_FRAME.getDrawableId());
        assertFalse(a.isFinishing());

        pick(showList(a), 2);
        // Frame_3 needs landscape, so the editor finishes and starts a new copy of itself, which
        // requests landscape.
        assertTrue(a.isFinishing());
        Intent i = HostSupport.nextStarted(a);
        assertEquals(FrameEditingActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(R.drawable.frame_3, AppConstants.SELECTED_FRAME.getDrawableId());
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE,
                Robolectric.buildActivity(FrameEditingActivity.class, i).setup().get().getRequestedOrientation());
    }

    @Test
    public void backAndOutsideTouchCloseList() {
        FrameEditingActivity a = open(R.drawable.frame_1);
        RecyclerView l = showList(a);
        touch(a, MotionEvent.ACTION_DOWN, l, l.getWidth() / 2f, l.getHeight() / 2f);
        HostSupport.idle();
        // A touch inside the list must leave it open.
        assertEquals(View.VISIBLE, l.getVisibility());
        // y = -50 lies above the list's top edge, outside it, so the list must close.
        touch(a, MotionEvent.ACTION_DOWN, l, 5, -50);
        waitFor("hidden by touch", () -> l.getVisibility() == View.GONE);

        showList(a);
        // The first back press only closes the open list.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        waitFor("hidden by back", () -> l.getVisibility() == View.GONE);
        a.onBackPressed();
        // With the list closed, a second back press finishes the editor.
        assertTrue(a.isFinishing());
    }
}
