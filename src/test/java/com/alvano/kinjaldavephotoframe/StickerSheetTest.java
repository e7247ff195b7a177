/*
 * Opens the sticker sheet from the editor, checks that its grid shows exactly the four drawables
 * of R.array.stickers in order, then taps the second cell. That sticker must land on the sticker
 * view, and the sheet must close.
 */
package com.alvano.kinjaldavephotoframe;

import android.content.res.TypedArray;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.alvano.kinjaldavephotoframe.FrameEditingActivityTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSheetTest {

    @Test
    public void sheetListsStickersAndAddsTappedOne() {
        FrameEditingActivity a = open(R.drawable.frame_1);
        a.findViewById(R.id.btnPickSticker).performClick();
        HostSupport.idle();
        FragmentManager fm = a.getSupportFragmentManager();
        // The sheet is found by its fragment tag, and its grid comes from the fragment's view.
        RecyclerView g = fm.findFragmentByTag("_tag_sticker_bottom_nav_").requireView().findViewById(R.id.listStickers);
        TypedArray ids = a.getResources().obtainTypedArray(R.array.stickers);
        assertEquals(4, ids.length());
        // Cells are bound after layout, so the test waits until the fourth cell, position 3, has a
        // holder.
        HostSupport.waitFor("grid", () -> g.findViewHolderForAdapterPosition(3) != null);
        assertEquals(4, g.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            ImageView cell = (ImageView) g.findViewHolderForAdapterPosition(i).itemView;
            // Each cell and its array entry are compared as images drawn at 48 by 48, not as
            // drawable objects.
            assertEquals(resPx(ids.getResourceId(i, 0), 48, 48), px(cell.getDrawable(), 48, 48));
        }
        // Position 1 must add sticker_2, so that is the array's second entry.
        g.findViewHolderForAdapterPosition(1).itemView.performClick();
        HostSupport.idle();
        Sticker s = ((StickerView) a.findViewById(R.id.sticker_view)).getStickers().get(0);
        assertTrue(s instanceof DrawableSticker);
        assertEquals(resPx(R.drawable.sticker_2, 48, 48), px(s.getDrawable(), 48, 48));
        // After the tap the sheet's fragment is gone from the manager.
        assertNull(fm.findFragmentByTag("_tag_sticker_bottom_nav_"));
    }
}
