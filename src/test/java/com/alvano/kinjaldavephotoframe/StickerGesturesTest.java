/*
 * Checks the sticker view's touch gestures on one sticker: a drag from its centre moves it by the
 * finger offset, a drag from a corner scales it, and taps on corner icons first flip it and then
 * delete it. Every touch goes through the open() and touch() helpers.
 */
package com.alvano.kinjaldavephotoframe;

import android.graphics.PointF;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static android.view.MotionEvent.*;
import static com.alvano.kinjaldavephotoframe.FrameEditingActivityTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerGesturesTest {

    @Test
    public void dragZoomFlipDelete() {
        FrameEditingActivity a = open(R.drawable.frame_1);
        // Adds sticker_1 to the view, so it is the only sticker, at index 0.
        a.onStickerItemClicked(R.drawable.sticker_1, 0);
        StickerView v = a.findViewById(R.id.sticker_view);
        Sticker s = v.getStickers().get(0);
        PointF c = s.getMappedCenterPoint();
        touch(a, ACTION_DOWN, v, c.x, c.y);
        touch(a, ACTION_MOVE, v, c.x + 40, c.y + 30);
        touch(a, ACTION_UP, v, c.x + 40, c.y + 30);
        PointF d = s.getMappedCenterPoint();
        // The centre must follow the 40 by 30 drag within half a pixel.
        assertEquals(c.x + 40, d.x, 0.5);
        assertEquals(c.y + 30, d.y, 0.5);

        float w = s.getMappedBounds().width();
        float[] k = s.getMappedCorners();
        // The point 1.5 times as far from the centre as the fourth mapped corner (k[6], k[7]) is
        // the drag target. A sticker 100 px wide must then end about 150 px wide, within 1 px.
        float x = d.x + 1.5f * (k[6] - d.x), y = d.y + 1.5f * (k[7] - d.y);
        touch(a, ACTION_DOWN, v, k[6], k[7]);
        touch(a, ACTION_MOVE, v, x, y);
        touch(a, ACTION_UP, v, x, y);
        assertEquals(1.5f * w, s.getMappedBounds().width(), 1);

        k = s.getMappedCorners();
        // A tap on the mapped right-top corner must mirror the sticker horizontally.
        tap(a, v, k[2], k[3]);
        assertTrue(s.isFlippedHorizontally());
        // Mirrored, the mapped right-top corner is on the left: the delete icon is there.
        k = s.getMappedCorners();
        tap(a, v, k[2], k[3]);
        assertTrue(v.getStickers().isEmpty());
    }
}
