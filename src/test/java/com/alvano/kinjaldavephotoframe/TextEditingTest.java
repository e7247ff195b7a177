/*
 * Exercises the text tool through TextEditingFragment's dialog. It adds a text sticker with a
 * chosen font, reopens the dialog by tapping that sticker to change its text, and presses OK on an
 * empty dialog, which must add no second text sticker. dialog() and only() both idle the main
 * looper first, so pending fragment changes and sticker updates have run before they look.
 */
package com.alvano.kinjaldavephotoframe;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.alvano.kinjaldavephotoframe.controller.fragment.TextEditingFragment;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextDrawableSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEditingTest {

    @Test
    public void addEditAndBlankText() {
        FrameEditingActivity a = FilterTest.editor();
        StickerView sv = FilterTest.front(a);
        a.findViewById(R.id.btnAddText).performClick();
        View d = dialog(a);
        ((EditText) d.findViewById(R.id.editText)).setText("Hello");
        ((RecyclerView) d.findViewById(R.id.listFonts)).findViewHolderForAdapterPosition(1).itemView.performClick();
        d.findViewById(R.id.btnOk).performClick();
        TextDrawableSticker s = only(sv);
        assertEquals("Hello", s.getTextEntity().getText());
        // Font list position 1 must give dejavu_serif.
        assertEquals(R.font.dejavu_serif, s.getTextEntity().getFontId());

        int[] xy = new int[2];
        // The tap goes through the activity, so the sticker's centre, in view coordinates, is
        // shifted by the view's position in the window.
        sv.getLocationInWindow(xy);
        PointF c = s.getMappedCenterPoint();
        // A DOWN and an UP at the same spot and time make a tap, which reopens the dialog for that
        // sticker.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + c.x, xy[1] + c.y, 0));
        }
        // The reopened dialog must be filled with the sticker's current text.
        EditText t = dialog(a).findViewById(R.id.editText);
        assertEquals("Hello", t.getText().toString());
        t.setText("Hi");
        dialog(a).findViewById(R.id.btnOk).performClick();
        // The edit must change the same sticker; only() fails if a second text sticker appears.
        assertEquals("Hi", only(sv).getTextEntity().getText());

        // OK on a fresh, empty dialog must leave a single text sticker, which only() checks.
        a.findViewById(R.id.btnAddText).performClick();
        dialog(a).findViewById(R.id.btnOk).performClick();
        only(sv);
    }

    private static View dialog(FrameEditingActivity a) {
        HostSupport.idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first TextEditingFragment among the manager's fragments is taken; with none, the
            // test fails.
            if (f instanceof TextEditingFragment) return f.requireView();
        }
        throw new AssertionError("no text dialog");
    }

    private static TextDrawableSticker only(StickerView sv) {
        HostSupport.idle();
        TextDrawableSticker found = null;
        for (Sticker s : sv.getStickers()) {
            if (s instanceof TextDrawableSticker) {
                // A second text sticker makes this fail, because found is already set.
                assertNull("one text sticker", found);
                found = (TextDrawableSticker) s;
            }
        }
        assertNotNull(found);
        return found;
    }
}
