/*
 * Drives the whole save-and-share path in one test, because each step relies on the file,
 * preferences and toasts left by the one before. An editor holding a blue photo is saved through
 * Dexter's permission screen, and the written file is checked pixel by pixel. ShareActivity is
 * then run for its share tiles, its rating card and its delete button. The helpers chain: save
 * clicks the button, runs the Dexter activity and returns the ShareActivity intent; share builds
 * that screen and idles; tap clicks one tile and returns whatever it started.
 */
package com.alvano.kinjaldavephotoframe;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.alvano.kinjaldavephotoframe.controller.activity.ShareActivity;
import com.alvano.kinjaldavephotoframe.controller.activity.WebViewAc;
import com.alvano.kinjaldavephotoframe.util.PrefManager;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    /** Save menu -> Dexter -> the Share screen's intent. */
    private static Intent save(FrameEditingActivity a) {
        // Robolectric only records started intents, so the Dexter activity started by the click
        // has to be built and set up here by hand for the permission check to run.
        a.findViewById(R.id.btnSaveImage).performClick();
        Robolectric.buildActivity(DexterActivity.class, HostSupport.nextStarted(a)).setup();
        // A one-element array lets the lambda hand the intent it found back to this method, since
        // a lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // The next started intent is awaited until it appears, and it must name ShareActivity.
        HostSupport.waitFor("saved", () -> (started[0] = HostSupport.nextStarted(a)) != null);
        assertEquals(ShareActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static ShareActivity share(Intent i) {
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, i).setup().get();
        HostSupport.idle();
        return s;
    }

    /**
     * findViewHolderForAdapterPosition gives a holder only for laid-out items, so only positions
     * that are on screen after share() has idled can be tapped.
     */
    private static Intent tap(ShareActivity s, int position) {
        ((RecyclerView) s.findViewById(R.id.rv_share)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return HostSupport.nextStarted(s);
    }

    @Test
    public void saveThenShare() throws Exception {
        FrameEditingActivity a = FilterTest.editor();
        FilterTest.addPhoto(a, Color.BLUE);
        // Granting the storage permission lets Dexter's check pass, so the save goes ahead.
        HostSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, DCIM lies in external storage (FileProvider's external-path root).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        HostSupport.forgetFileProviderRoots();
        Intent i = save(a);
        // The _image_location_ extra carries the saved file's path, which must lie in DCIM under a
        // folder named after the app.
        File file = new File(i.getStringExtra("_image_location_"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                a.getString(R.string.app_name)), file.getParentFile());
        Bitmap b = BitmapFactory.decodeFile(file.getPath());
        // A pixel near the corner must come from the reddish frame (red over 200, green under 60,
        // blue 71 to 129), and the centre pixel from the blue photo (blue over 200, red under 60),
        // so both layers reached the file.
        int edge = b.getPixel(2, 2), mid = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) < 60 && Color.blue(edge) > 70 && Color.blue(edge) < 130);
        assertTrue(Integer.toHexString(mid), Color.blue(mid) > 200 && Color.red(mid) < 60);
        // The interstitial loaded at start carries the listener whose dismiss starts the save.
        assertTrue(ShadowLog.getLogsForTag("NativeAdActivity").stream().anyMatch(l -> l.msg.contains("failed to load")));
        // A second save with the click counter preset to 5 must still write a file that is not
        // empty.
        new PrefManager(a).setInt("ADMOB_INTERSTITIAL_COUNT_CLICKS", 5);
        assertTrue(new File(save(a).getStringExtra("_image_location_")).length() > 0);

        ShareActivity s = share(i);
        ImageView preview = s.findViewById(R.id.preview);
        // The preview is filled after setup, so the test waits for a drawable before going on.
        HostSupport.waitFor("preview", () -> preview.getDrawable() != null);
        assertEquals(12, ((RecyclerView) s.findViewById(R.id.rv_share)).getAdapter().getItemCount());
        // Position 1 with no matching app installed falls back to a chooser and shows the
        // app_not_found toast.
        assertEquals(Intent.ACTION_CHOOSER, tap(s, 0).getAction());
        assertEquals(Intent.ACTION_CHOOSER, tap(s, 1).getAction());
        assertEquals(s.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.whatsapp";
        ri.activityInfo.name = "com.whatsapp.Share";
        shadowOf(s.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), ri);
        Intent send = tap(s, 1);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The shared stream is a content URI under the app's FileProvider authority, not a file
        // URI.
        assertEquals("com.alvano.kinjaldavephotoframe.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        ((RatingBar) s.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(5f);
        // Setting five stars alone starts an intent: a view of the store page. After that the card
        // stays hidden on a new share screen.
        Intent store = HostSupport.nextStarted(s);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.alvano.kinjaldavephotoframe"));
        assertEquals(View.GONE, share(i).findViewById(R.id.ratingcard).getVisibility());
        // Clearing NOT_RATE_APP1 brings the rating card back, so a low rating can be tried on a
        // fresh screen.
        new PrefManager(a).setString("NOT_RATE_APP1", "");
        s = share(i);
        ((RatingBar) s.findViewById(R.id.AppCompatRatingBar_dialog_rating_app)).setRating(1f);
        // One star opens WebViewAc on rating_link; started with no extras, WebViewAc loads
        // nothing, and the card stays hidden afterwards too.
        WebViewAc web = Robolectric.buildActivity(WebViewAc.class, HostSupport.nextStarted(s)).setup().get();
        assertEquals(s.getString(R.string.rating_link), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web = Robolectric.buildActivity(WebViewAc.class).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, share(i).findViewById(R.id.ratingcard).getVisibility());

        // putExtra changes i itself, so _from_my_works_ is set from here on; it brings up the
        // delete button.
        s = share(i.putExtra("_from_my_works_", true));
        s.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed delete run, after which the file is gone, the toast is shown
        // and the screen is finishing.
        HostSupport.idle();
        assertFalse(file.exists());
        assertEquals(s.getString(R.string.toast_image_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
    }
}
