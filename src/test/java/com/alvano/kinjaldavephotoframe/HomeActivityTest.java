/*
 * Walks the launch path to the home screen and checks where each home button leads. `home` builds
 * PrimeActivity, clicks Skip and builds HomeActivity from the intent that started. `click` presses
 * a view and returns the next started intent. `open` builds and idles the activity that a home
 * button starts; other tests reuse these helpers to reach their screens.
 */
package com.alvano.kinjaldavephotoframe;

import android.app.Activity;
import android.content.Intent;

import com.alvano.kinjaldavephotoframe.MoreActivity.MoreAppActivity;
import com.alvano.kinjaldavephotoframe.controller.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Launcher -> Skip -> the HomeActivity started from it. */
    static Activity home() {
        Activity prime = Robolectric.buildActivity(PrimeActivity.class).setup().get();
        // HomeActivity is built from the intent PrimeActivity actually started, so any extras it
        // carries are kept.
        return Robolectric.buildActivity(HomeActivity.class, click(prime, R.id.btn_skip_in_app)).setup().get();
    }

    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Null when the click started nothing; each call consumes the intent it returns.
        return HostSupport.nextStarted(a);
    }

    /** Builds the activity the Home button starts. */
    static <T extends Activity> T open(Class<T> c, int button) {
        Intent i = click(home(), button);
        // Fails before building if the button starts a different screen.
        assertEquals(c.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, i).setup().get();
        HostSupport.idle();
        return a;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Activity h = home();
        assertEquals(BrowseFrameActivity.class.getName(), click(h, R.id.btnstart).getComponent().getClassName());
        assertEquals(MyWorkActivity.class.getName(), click(h, R.id.btncreation).getComponent().getClassName());
        Intent rate = click(h, R.id.btnmore);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens a store listing addressed by the app's own package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + h.getPackageName(), rate.getDataString());
        assertEquals(MoreAppActivity.class.getName(), click(h, R.id.btnMoreApps).getComponent().getClassName());
    }
}
