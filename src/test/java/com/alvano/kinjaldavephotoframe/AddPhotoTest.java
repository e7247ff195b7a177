/*
 * Drives the editor's add-image flow and plays the host's part around it. Each test opens the
 * editor on frame_1 with `open` and picks a dialog button through `choose`. It then answers the
 * intent the app started, using an image written by `HostSupport.writeImage`, and checks the
 * sticker that lands in the front StickerView. Whether permissions were granted before `choose`
 * decides what starts: the gallery or camera intent, or a DexterActivity request. The gallery test
 * also taps the sticker to move it between the front view and backView and back again.
 */
package com.alvano.kinjaldavephotoframe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.karumi.dexter.DexterActivity;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static android.app.Activity.RESULT_OK;
import static com.alvano.kinjaldavephotoframe.FrameEditingActivityTest.*;
import static com.alvano.kinjaldavephotoframe.HostSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Add photo (gallery, camera, denied permission) and the photo's moves between the layers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPhotoTest {

    /**
     * Must match the authority of the camera output Uri. It is also used to look up the manifest's
     * provider info so that FileProvider can be created by hand.
     */
    private static final String AUTHORITY = "com.alvano.kinjaldavephotoframe.provider";
    /**
     * Editor under test; each test sets it before calling `choose`, which reads it.
     */
    private FrameEditingActivity a;

    /** Image menu, then a button of the picker dialog. */
    private void choose(int button) {
        // Opens the picker dialog, so the `getLatestDialog` call on the next line returns it.
        a.findViewById(R.id.btnPickImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs posted work so that the intent the click starts is queued before the caller calls
        // `nextStarted`.
        idle();
    }

    @Test
    public void galleryPhotoGoesBehindFrameAndBack() throws Exception {
        a = open(R.drawable.frame_1);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With read permission already granted, the neutral button starts the gallery pick
        // directly, as the ACTION_PICK assert shows.
        choose(AlertDialog.BUTTON_NEUTRAL);
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A solid red 200x300 PNG; its file Uri stands in as the gallery's answer.
        Uri uri = Uri.fromFile(writeImage(new File(a.getFilesDir(), "p.png"), Color.RED, 200, 300));
        shadowOf(a).receiveResult(pick, RESULT_OK, new Intent().setData(uri));
        StickerView front = a.findViewById(R.id.sticker_view), back = a.findViewById(R.id.backView);
        Sticker s = front.getStickers().get(0);
        assertTrue(s instanceof BitmapSticker);
        assertEquals(uri, s.getDrawableUri());
        // (100, 150) is the centre of the 200x300 image written above; red must come through
        // exactly because PNG is lossless.
        assertEquals(Color.RED, px(s.getDrawable(), 100, 150));

        PointF c = s.getMappedCenterPoint();
        // A tap on the sticker's centre moves it from the front view to backView.
        tap(a, front, c.x, c.y);
        assertTrue(front.getStickers().isEmpty());
        assertEquals(uri, back.getStickers().get(0).getDrawableUri());
        // A tap at the same point, now on the empty front view, brings the photo back in front.
        tap(a, front, c.x, c.y);
        assertTrue(back.getStickers().isEmpty());
        s = front.getStickers().get(0);
        assertEquals(uri, s.getDrawableUri());
        // `getMappedCorners` holds x,y pairs, so k[4], k[5] is one corner point; a tap there must
        // move the photo just like a tap on the centre.
        float[] k = s.getMappedCorners();
        tap(a, front, k[4], k[5]);
        assertTrue(front.getStickers().isEmpty());
        assertEquals(uri, back.getStickers().get(0).getDrawableUri());
    }

    @Test
    public void cameraPhotoIsAdded() throws Exception {
        a = open(R.drawable.frame_1);
        // Both permissions are granted up front so the camera button goes straight to the capture
        // intent.
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Robolectric's package manager knows no camera app; this entry lets a query for
        // ACTION_IMAGE_CAPTURE find one.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The cached roots must be cleared before the provider is created, or paths from an
        // earlier test's storage folders would be used.
        HostSupport.forgetFileProviderRoots();
        Robolectric.buildContentProvider(FileProvider.class)
                .create(a.getPackageManager().resolveContentProvider(AUTHORITY, PackageManager.GET_META_DATA));
        choose(AlertDialog.BUTTON_POSITIVE);
        Intent capture = nextStarted(a);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(AUTHORITY, out.getAuthority());
        // Exactly one file must exist in the external Pictures folder: the one the app made for
        // EXTRA_OUTPUT. The test fills it as a camera would.
        File[] files = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        writeImage(files[0], Color.BLUE, 200, 300);
        // The camera result carries no data, so the app must read the file behind the output Uri.
        shadowOf(a).receiveResult(capture, RESULT_OK, new Intent());
        Sticker s = ((StickerView) a.findViewById(R.id.sticker_view)).getStickers().get(0);
        assertEquals(out, s.getDrawableUri());
        int p = px(s.getDrawable(), 100, 150);
        // Loose bounds, not an exact match, because the app picks the file name: without a .png
        // suffix, `writeImage` writes lossy JPEG.
        assertTrue(Color.blue(p) > 240 && Color.red(p) < 16);
    }

    @Test
    public void permanentDenialOpensAppSettings() {
        a = open(R.drawable.frame_1);
        // No permission is granted, so the gallery button starts Dexter's activity instead of the
        // pick intent.
        choose(AlertDialog.BUTTON_NEUTRAL);
        Intent dexter = nextStarted(a);
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity d = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ShadowActivity.PermissionsRequest r = shadowOf(d).getLastRequestedPermission();
        // The Dexter request is answered with a single PERMISSION_DENIED result, one per requested
        // permission.
        d.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data string is "package:" followed by the app's own package name.
        assertEquals("package:com.alvano.kinjaldavephotoframe", settings.getDataString());
    }
}
