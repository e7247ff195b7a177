/*
 * Checks the frame browser reached through the home screen's start button. The progress view shows
 * and the list is hidden after only create and start. After the rest of the lifecycle and an idle,
 * five frames are bound, and the last two show a lock. Tapping an unlocked frame opens the editor
 * and sets `AppConstants.SELECTED_FRAME`, which is static and shared across tests, so it is
 * cleared first. Tapping a locked frame offers an ad; with none loaded it only shows a toast.
 */
package com.alvano.kinjaldavephotoframe;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.*;
import com.alvano.kinjaldavephotoframe.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseFrameActivityTest {

    @Test
    public void framesLockedAndTaps() {
        // Cell images load through Picasso, which needs its provider in place before the activity
        // is built.
        HostSupport.startPicasso();
        AppConstants.SELECTED_FRAME = null;
        // The intent comes from a real home-screen click, so the browser gets exactly what
        // HomeActivity sends.
        ActivityController<BrowseFrameActivity> c = Robolectric.buildActivity(BrowseFrameActivity.class,
                HomeActivityTest.click(HomeActivityTest.home(), R.id.btnstart)).create().start();
        Activity a = c.get();
        RecyclerView list = a.findViewById(R.id.listFrame);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adProgress).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Finishing the lifecycle and idling lets the frames bind and the progress view hide.
        c.postCreate(null).resume().visible();
        HostSupport.idle();
        assertEquals(View.GONE, a.findViewById(R.id.adProgress).getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            // Positions 3 and 4 show the lock overlay; positions 0 to 2 do not.
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, cell(list, i).findViewById(R.id.lockedContainer).getVisibility());
        }
        cell(list, 1).performClick();
        assertEquals(FrameEditingActivity.class.getName(), HostSupport.nextStarted(a).getComponent().getClassName());
        assertEquals(R.drawable.frame_2, AppConstants.SELECTED_FRAME.getDrawableId());
        cell(list, 4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostSupport.idle();
        assertEquals(a.getString(R.string.toast_reward_ad_not_loaded), ShadowToast.getTextOfLatestToast());
        assertNull(HostSupport.nextStarted(a));
        // The toolbar's home item must finish the browser.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    /**
     * Returns null-pointer errors for positions that have no bound holder, so it is used only
     * after the list has laid out.
     */
    private static View cell(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container);
    }
}
