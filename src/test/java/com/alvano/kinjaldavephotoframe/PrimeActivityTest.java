/*
 * Checks that PrimeActivity is the app's launcher entry, that back on it keeps it open with a
 * toast, and that its skip button starts HomeActivity and closes it.
 */
package com.alvano.kinjaldavephotoframe;

import android.app.Activity;
import android.content.Intent;

import com.alvano.kinjaldavephotoframe.controller.activity.HomeActivity;
import com.alvano.kinjaldavephotoframe.controller.activity.PrimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PrimeActivityTest {

    @Test
    public void launcherSkipOpensHomeBackStays() {
        // Limiting the MAIN/LAUNCHER query to this app's package means the first match must be
        // PrimeActivity, not a launcher activity of another installed package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(PrimeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name);
        Activity prime = Robolectric.buildActivity(PrimeActivity.class, main).setup().get();
        // Back is swallowed here: the activity must not start finishing, and a toast sends the
        // user to the close button instead.
        prime.onBackPressed();
        assertFalse(prime.isFinishing());
        assertEquals("Press on Close Button", ShadowToast.getTextOfLatestToast());
        // The intent returned for the skip click must name HomeActivity, and the prime screen must
        // then be finishing.
        assertEquals(HomeActivity.class.getName(), HomeActivityTest.click(prime, R.id.btn_skip_in_app).getComponent().getClassName());
        assertTrue(prime.isFinishing());
    }
}
