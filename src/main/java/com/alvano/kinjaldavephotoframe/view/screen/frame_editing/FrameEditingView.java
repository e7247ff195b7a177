/*
 * Declares what the frame editor's controller and its view expect of each other. The view reports
 * menu taps and frame choices through Listener. The controller sends frames, photos, stickers and
 * filtered bitmaps back through the bind, add and replace methods. Sticker types come from the
 * sticker package, so the view can put DrawableSticker and TextDrawableSticker objects on screen
 * directly.
 */
package com.alvano.kinjaldavephotoframe.view.screen.frame_editing;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.view.common.ObservableViewMvc;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.TextDrawableSticker;
import com.xiaopo.flying.sticker.TextEntity;

import java.util.List;

/**
 * The editor: a frame over photo layers, its menu and the list of frames or filters.
 */
public interface FrameEditingView extends ObservableViewMvc<FrameEditingView.Listener> {

    /**
     * Callbacks the view fires at its registered listeners; it calls none of them itself.
     */
    interface Listener {
        void onImagePickMenuClicked();

        void onStickerPickMenuClicked();

        /**
         * textEntity is null for a new text and the text sticker's entity when it is edited.
         */
        void onAddTextMenuClicked(TextEntity textEntity);

        void onSaveMenuClicked();

        void onFrameMenuClicked();

        /**
         * Takes the Uri of the photo to filter, and a flag for whether the callee should show a
         * toast.
         */
        void onFilterMenuClicked(Uri imageUri, boolean showToast);

        void onFrameItemSelected(Frame frame, int position);
    }

    void bindFrames(List<Frame> frames);

    void bindFrame(@DrawableRes int resId);

    void bindImage(Uri uri);

    void bindImage(List<Uri> uris);

    /**
     * Puts a bitmap, such as a filtered photo, in place of the current image instead of adding a
     * new layer.
     */
    void replaceImage(Bitmap bitmap);

    void addSticker(DrawableSticker drawableSticker);

    void addSticker(TextDrawableSticker textDrawableSticker);

    /**
     * Swaps an edited text sticker in for the one being edited, as opposed to addSticker, which
     * adds a new one.
     */
    void replaceSticker(TextDrawableSticker textDrawableSticker);

    void notifyDatasetChanged();

    /**
     * The view whose drawing is the whole picture.
     */
    View getImageContent();

    /**
     * False when the back press was used up by the view itself.
     */
    boolean onBackPressed();

    void dispatchTouchEvent(MotionEvent ev);
}
