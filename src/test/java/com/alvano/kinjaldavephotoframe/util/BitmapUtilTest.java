/*
 * Tests BitmapUtil's size arithmetic and its decoding. It covers the sample size chosen for a
 * wanted size, how a shape fits into a box, and decodeBitmapFromUri on a missing file, a corrupt
 * file and a real one.
 */
package com.alvano.kinjaldavephotoframe.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;

import com.alvano.kinjaldavephotoframe.HostSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void sampleSizeKeepsBothSidesAtLeastRequested() {
        // 200x100 asked at 100x50 gives 2, but one pixel short on either side (199 or 99) keeps 1.
        // 600x600 at 100x100 gives 4, not the 6 that would fit exactly, so sizes go in doublings.
        // An image smaller than asked keeps 1.
        assertEquals(2, BitmapUtil.calculateInSampleSize(200, 100, 100, 50, true));
        assertEquals(1, BitmapUtil.calculateInSampleSize(199, 100, 100, 50, true));
        assertEquals(1, BitmapUtil.calculateInSampleSize(200, 99, 100, 50, true));
        assertEquals(4, BitmapUtil.calculateInSampleSize(600, 600, 100, 100, true));
        assertEquals(1, BitmapUtil.calculateInSampleSize(50, 50, 100, 100, true));
    }

    @Test
    public void fitsShapeIntoContainer() {
        Pair<Integer, Integer> box = new Pair<>(1000, 500);
        // The 1000x500 box takes the shape's aspect: 300x600 (1:2) is bound by height, giving
        // 250x500; 800x200 (4:1) is bound by width, giving 1000x250.
        assertEquals(new Pair<>(250, 500), BitmapUtil.getImageViewSizeBasedOnBitmapSize(box, new Pair<>(300, 600)));
        assertEquals(new Pair<>(1000, 250), BitmapUtil.getImageViewSizeBasedOnBitmapSize(box, new Pair<>(800, 200)));
    }

    @Test
    public void decodesSampledOrNullWhenUnreadable() throws Exception {
        File dir = Files.createTempDirectory("bmp").toFile();
        File junk = new File(dir, "junk.png");
        // Three bytes that form no image: decoding them must give null, not throw.
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        File png = HostSupport.writeImage(new File(dir, "a.png"), 0xFF00FF00, 400, 200);
        assertNull(decode(new File(dir, "missing.png")));
        assertNull(decode(junk));
        Bitmap b = decode(png);
        // 400x200 asked at 100x100 is sampled by 2, since halving again would make the height 50,
        // so it decodes to 200x100.
        assertEquals(200, b.getWidth());
        assertEquals(100, b.getHeight());
    }

    private static Bitmap decode(File f) {
        return BitmapUtil.decodeBitmapFromUri(RuntimeEnvironment.getApplication(), Uri.fromFile(f), 100, 100, true);
    }
}
