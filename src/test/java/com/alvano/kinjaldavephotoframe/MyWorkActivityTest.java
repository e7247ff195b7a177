/*
 * Checks the "my works" screen against a DCIM folder named after the app. With no files it shows
 * the empty view. The test then writes three images with staggered modification times and opens
 * the screen again. It expects three items, newest first, each opening the share screen with the
 * file path and a from-my-works flag. The share screen opened that way must show a delete button.
 */
package com.alvano.kinjaldavephotoframe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    @Test
    public void emptyThenNewestFirstOpensShare() throws Exception {
        HostSupport.startPicasso();
        // The folder is still empty here, so the empty view must show.
        MyWorkActivity a = HomeActivityTest.open(MyWorkActivity.class, R.id.btncreation);
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyContainer).getVisibility());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), a.getString(R.string.app_name));
        String[] newestFirst = new String[3];
        // Ages in minutes before a fixed base time. w1 (age 0) is newest, then w0, then w2, and
        // `newestFirst` is indexed by age.
        int[] age = {1, 0, 2};
        for (int i = 0; i < 3; i++) {
            File f = HostSupport.writeImage(new File(dir, "w" + i + ".jpg"), Color.RED, 20, 20);
            // Asserted because setting the time can fail; the order check depends on it.
            assertTrue(f.setLastModified(1_600_000_000_000L - age[i] * 60_000L));
            newestFirst[age[i]] = f.getAbsolutePath();
        }
        // Reopened so the list is read after the files exist.
        a = HomeActivityTest.open(MyWorkActivity.class, R.id.btncreation);
        RecyclerView list = a.findViewById(R.id.listMyWorks);
        assertEquals(View.GONE, a.findViewById(R.id.emptyContainer).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        Intent share = null;
        // Runs from the last position to the first, so `share` ends up holding the intent for
        // position 0, the newest file.
        for (int i = 2; i >= 0; i--) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            share = HostSupport.nextStarted(a);
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(newestFirst[i], share.getStringExtra("_image_location_"));
            assertTrue(share.getBooleanExtra("_from_my_works_", false));
        }
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Opened with the from-my-works flag, the share screen must offer deletion.
        assertEquals(View.VISIBLE, s.findViewById(R.id.btnDelete).getVisibility());
    }
}
