/*
 * Runs the photo-frame editing screen, where image stickers live on one of two sticker layers and
 * a frame image sits in its own view that hands its touches to the back layer. An image sticker
 * moves to the back layer when it is clicked or its check icon is released, and returns to the
 * front layer when touched there. Each move copies the sticker's bitmap, matrix and URI. Toolbar
 * buttons, sticker clicks and frame-list picks are passed on to every registered listener. A
 * one-shot layout listener records the front layer's size and then calls the hosting activity, and
 * bindFrame later uses that size to scale the frame and resize all three views to the frame
 * bitmap. The horizontal frame list fades in when frames are bound, and fades out on back press, a
 * touch outside it or the choice of a frame.
 */
package com.alvano.kinjaldavephotoframe.view.screen.frame_editing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.alvano.kinjaldavephotoframe.R;
import com.alvano.kinjaldavephotoframe.controller.activity.FrameEditingActivity;
import com.alvano.kinjaldavephotoframe.controller.adapter.EditingFrameAdapter;
import com.alvano.kinjaldavephotoframe.controller.adapter.EqualSpacingItemDecoration;
import com.alvano.kinjaldavephotoframe.controller.adapter.frames.EditingFrameAdapterss;
import com.alvano.kinjaldavephotoframe.controller.common.AdapterFactory;
import com.alvano.kinjaldavephotoframe.controller.common.ViewMvcFactory;
import com.alvano.kinjaldavephotoframe.model.pojo.Frame;
import com.alvano.kinjaldavephotoframe.util.BitmapUtil;
import com.alvano.kinjaldavephotoframe.view.common.ObservableBaseViewMvc;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextDrawableSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.util.Arrays;
import java.util.List;

/**
 * Also listens to the frame adapter it creates, so item clicks come back through
 * onFrameItemClicked.
 */
public class FrameEditingViewImpl extends ObservableBaseViewMvc<FrameEditingView.Listener> implements
        FrameEditingView, EditingFrameAdapter.Listener {

    LinearLayout adContainer;
    AdView adView;
    private StickerView mBackView;
    private StickerView mStickerView;
    private RecyclerView mListFrame;
    private ImageView foreground;
    private EditingFrameAdapterss mEditingFrameAdapter;
    /**
     * Front layer height as measured at its first global layout; zero until that callback has run,
     * and read by bindFrame as the area the frame must fit.
     */
    private int originContentHeight;
    /**
     * Front layer width measured with the height above; it becomes the first element of the
     * content-size pair passed to BitmapUtil.
     */
    private int originContentWidth;

    public FrameEditingViewImpl(LayoutInflater inflater, ViewGroup parent, AdapterFactory adapterFactory, ViewMvcFactory viewMvcFactory) {
        setRootView(inflater.inflate(R.layout.activity_frame_editing_front_1, parent, false));

        mBackView = findViewById(R.id.backView);
        // The back layer is left unconstrained, while the front layer below is constrained.
        mBackView.setConstrained(false);
        mBackView.setLocked(false);
        mBackView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                // Touching a sticker behind the frame brings it to the front layer
                if (sticker instanceof BitmapSticker) {
                    // A new sticker is built from the same bitmap and takes the matrix and URI, so
                    // it appears at the same place and scale on the front layer and keeps its
                    // source. The cast relies on bitmap stickers holding a BitmapDrawable.
                    Sticker frontSticker = new BitmapSticker(getContext(), ((BitmapDrawable) sticker.getDrawable()).getBitmap());
                    frontSticker.setMatrix(sticker.getMatrix());
                    frontSticker.setDrawableUri(sticker.getDrawableUri());
                    mStickerView.passSticker(frontSticker);
                    // The original is removed only after its copy has been passed, so the image is
                    // never missing from both layers.
                    mBackView.remove(sticker);
                }
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });
        mStickerView = findViewById(R.id.sticker_view);
        mStickerView.setLocked(false);
        mStickerView.setConstrained(true);
        mStickerView.setBackgroundColor(Color.WHITE);
        mStickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                // Only image stickers trigger a filter request, with false as the second argument,
                // while the filter button passes true. The URI is captured before posting.
                if(sticker != null && sticker instanceof BitmapSticker) {
                    final Uri uri = sticker.getDrawableUri();
                    // Each listener call is posted to the current thread's looper, so it runs
                    // after addSticker has returned rather than inside the sticker view's add
                    // callback.
                    Handler handler = new Handler(Looper.myLooper());
                    for (Listener listener : getListeners()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFilterMenuClicked(uri, false);
                            }
                        });
                    }
                }
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // A tapped text sticker hands its text entity to listeners, where the add-text
                // button hands null, so the menu can tell an edit from a new text.
                if(sticker instanceof TextDrawableSticker) {
                    TextDrawableSticker textDrawableSticker = (TextDrawableSticker) sticker;
                    for (Listener listener : getListeners()) {
                        listener.onAddTextMenuClicked(textDrawableSticker.getTextEntity());
                    }
                } else if (sticker instanceof BitmapSticker) {
                    // Clicking an image sticker sends it behind the frame
                    Sticker backSticker = new BitmapSticker(getContext(), ((BitmapDrawable) sticker.getDrawable()).getBitmap());
                    // The matrix is copied so the back sticker keeps the same position, rotation
                    // and scale.
                    backSticker.setMatrix(new Matrix(sticker.getMatrix()));
                    backSticker.setDrawableUri(sticker.getDrawableUri());
                    mBackView.passSticker(backSticker);
                    // Removal comes after passing the copy, as on the back layer.
                    mStickerView.remove(sticker);
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {

            }
        });

        // Four icons, one per corner: delete at top left, the check icon at bottom left, zoom at
        // bottom right and flip at top right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon editIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.ic_check_white_18dp),
                BitmapStickerIcon.LEFT_BOTTOM);
        // Only the release does anything, so each tap of the check icon moves the sticker once;
        // down and move events are ignored.
        editIcon.setIconEvent(new StickerIconEvent() {
            @Override
            public void onActionDown(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onActionMove(StickerView stickerView, MotionEvent event) {

            }

            @Override
            public void onActionUp(StickerView stickerView, MotionEvent event) {
                Sticker currentSticker = stickerView.getCurrentSticker();
                // Text and drawable stickers are left where they are; only bitmap stickers are
                // moved behind the frame.
                if(currentSticker instanceof BitmapSticker) {
                    Sticker backSticker = new BitmapSticker(getContext(), ((BitmapDrawable) currentSticker.getDrawable()).getBitmap());
                    backSticker.setMatrix(new Matrix(currentSticker.getMatrix()));
                    backSticker.setDrawableUri(currentSticker.getDrawableUri());
                    mBackView.passSticker(backSticker);
                    // Removes the sticker that was just copied, which is still the current one
                    // because nothing ran in between.
                    stickerView.removeCurrentSticker();
                }
            }
        });

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(getContext(),
                R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        mStickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));

        try {
            // Each button loops over getListeners, so every registered listener gets the event.
            findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()) {
                        listener.onImagePickMenuClicked();
                    }
                }
            });
            findViewById(R.id.btnPickSticker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()) {
                        listener.onStickerPickMenuClicked();
                    }
                }
            });
            findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()) {
                        listener.onAddTextMenuClicked(null);
                    }
                }
            });
            findViewById(R.id.btnSaveImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handling sticker is cleared before listeners are told to save, so no
                    // sticker is selected when saving starts.
                    mStickerView.clearHandlingSticker();
                    for (Listener listener : getListeners()) {
                        listener.onSaveMenuClicked();
                    }
                }
            });
            findViewById(R.id.btnFrame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : getListeners()) {
                        listener.onFrameMenuClicked();
                    }
                }
            });
            findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current sticker is read once; listeners get its URI only when it is an
                    // image sticker, otherwise null.
                    Sticker currentSticker = mStickerView.getCurrentSticker();
                    for (Listener listener : getListeners()) {
                        Uri uri = null;
                        if(currentSticker != null && currentSticker instanceof BitmapSticker) {
                            uri = currentSticker.getDrawableUri();
                        }
                        listener.onFilterMenuClicked(uri, true);
                    }
                }
            });
        } catch (Exception e) {
        }

        foreground = findViewById(R.id.foreground);
        // Touches on the frame image are forwarded to the stickers behind it
        foreground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the frame image, so the back layer's
                // stickers can be moved through it.
                mBackView.onTouchEvent(motionEvent);
                return true;
            }
        });

        mListFrame = findViewById(R.id.listFrame);
        // The adapter comes from the factory with false and this view as listener.
        mEditingFrameAdapter = adapterFactory.getEditingFrameAdapter(false, this, viewMvcFactory);
        mListFrame.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mListFrame.setHasFixedSize(true);
        // Puts 13 units of equal spacing between frame items along the horizontal list.
        mListFrame.addItemDecoration(new EqualSpacingItemDecoration(13, EqualSpacingItemDecoration.HORIZONTAL));
        mListFrame.setAdapter(mEditingFrameAdapter);
        mStickerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first, so the size is recorded and the
                        // activity is notified only on the first layout pass.
                        mStickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        originContentHeight = mStickerView.getMeasuredHeight();
                        originContentWidth = mStickerView.getMeasuredWidth();
                        ((FrameEditingActivity)getContext()).onGlobalLayoutFinished();
                    }
                });
    }

    @Override
    public void bindFrames(@NonNull List<Frame> frames) {
        // The adapter always takes the list, but the list is shown only when it has items; an
        // empty list leaves its visibility unchanged.
        mEditingFrameAdapter.setFrames(frames);
        if (frames != null && frames.size() != 0) {
            showFrameList();
        }
    }

    @Override
    public void bindFrame(@DrawableRes int resId) {
        // The resource's own pixel size and the recorded content size go to BitmapUtil, which
        // returns the view size used for the target width.
        Pair<Integer, Integer> originalSizeOfImage = BitmapUtil.originalSizeOfImage(getContext().getResources(), resId);
        Pair<Integer, Integer> imageViewSizeBasedOnBitmapSize = BitmapUtil.getImageViewSizeBasedOnBitmapSize(new Pair<>(originContentWidth, originContentHeight), originalSizeOfImage);

        // A height of 0 makes Picasso scale by width and keep the aspect ratio: a 2000x3000 frame
        // resized to width 1000 loads as 1000x1500.
        Picasso.get().load(resId).resize(imageViewSizeBasedOnBitmapSize.first, 0).into(foreground, new Callback() {
            @Override
            public void onSuccess() {
                // The decoded bitmap's real size, not the computed pair, decides the sizes, so
                // rounding in the scale cannot leave the frame and layers mismatched.
                Bitmap bitmap = ((BitmapDrawable) foreground.getDrawable()).getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();

                foreground.getLayoutParams().height = height;
                foreground.getLayoutParams().width = width;
                // Both sticker layers take the frame's exact size, so stickers are laid out over
                // the same area the frame covers.
                mStickerView.getLayoutParams().height = height;
                mStickerView.getLayoutParams().width = width;
                mBackView.getLayoutParams().height = height;
                mBackView.getLayoutParams().width = width;
            }

            @Override
            public void onError(Exception e) {
                // On failure the error is only printed, and all three views keep their previous
                // size.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void bindImage(@NonNull Uri uri) {
        // The picked image is decoded with the same requested width and height and a power-of-two
        // sample size. Adding it fires onStickerAdded, which posts the filter request for this
        // URI.
        Sticker sticker = new BitmapSticker(getContext(), BitmapUtil.decodeBitmapFromUri(getContext(),
                uri,
                456,
                456,
                BitmapUtil.getInSampleSizePower2()
        ));
        sticker.setDrawableUri(uri);
        mStickerView.addSticker(sticker);
        // The URI reaches the adapter only when the adapter is an EditingFrameAdapter; otherwise
        // the adapter is left untouched.
        if(mEditingFrameAdapter instanceof EditingFrameAdapter) {
            ((EditingFrameAdapter) mEditingFrameAdapter).setUri(uri);
        }
    }

    @Override
    public void bindImage(@NonNull List<Uri> uris) {
        // Each URI becomes its own front-layer sticker in list order, and each add fires its own
        // filter request. The adapter ends up holding the last URI, and an empty list adds
        // nothing.
        for (Uri uri : uris) {
            Sticker sticker = new BitmapSticker(getContext(), BitmapUtil.decodeBitmapFromUri(getContext(),
                    uri,
                    456,
                    456,
                    BitmapUtil.getInSampleSizePower2()
            ));
            sticker.setDrawableUri(uri);
            mStickerView.addSticker(sticker);
            if(mEditingFrameAdapter instanceof EditingFrameAdapter) {
                ((EditingFrameAdapter) mEditingFrameAdapter).setUri(uri);
            }
        }
    }

    @Override
    public void replaceImage(@NonNull Bitmap bitmap) {
        Sticker currentSticker = mStickerView.getCurrentSticker();
        // Without a current image sticker the filtered bitmap is dropped. Otherwise the new
        // sticker inherits the matrix and URI, so it stays in place and a later filter request
        // still gets the source image.
        if(currentSticker != null && currentSticker instanceof BitmapSticker) {
            Sticker filteredSticker = new BitmapSticker(getContext(), bitmap);
            filteredSticker.setMatrix(new Matrix(currentSticker.getMatrix()));
            filteredSticker.setDrawableUri(currentSticker.getDrawableUri());
            mStickerView.replace(filteredSticker);
        }
    }

    @Override
    public void addSticker(@NonNull DrawableSticker drawableSticker) {
        mStickerView.addSticker(drawableSticker);
    }

    @Override
    public void addSticker(@NonNull TextDrawableSticker textDrawableSticker) {
        mStickerView.addSticker(textDrawableSticker);
    }

    @Override
    public void replaceSticker(@NonNull TextDrawableSticker textDrawableSticker) {
        mStickerView.replace(textDrawableSticker);
    }

    @Override
    public void notifyDatasetChanged() {
        // Redraws every frame item, for instance after previews change.
        mEditingFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public View getImageContent() {
        // Returns the front sticker view, the view whose measured size the frame was fitted to.
        return mStickerView;
    }

    @Override
    public boolean onBackPressed() {
        // False means the press only closed the frame list; true lets the caller go on with its
        // normal back handling.
        if (mListFrame.getVisibility() == View.VISIBLE) {
            hideFrameList();
            return false;
        }

        return true;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mListFrame.getVisibility() == View.VISIBLE) {
            // Event coordinates are compared with the list's on-screen rectangle. With the list at
            // (0,1500) and sized 1080x300, the rectangle is (0,1500)-(1080,1800), so a touch at
            // y=1200 hides the list.
            float x = ev.getX();
            float y = ev.getY();
            int[] xy = new int[2];
            mListFrame.getLocationOnScreen(xy);
            RectF rect = new RectF(xy[0], xy[1], xy[0] + mListFrame.getWidth(), xy[1] + mListFrame.getHeight());
            // The event is not consumed either way, so the touch still reaches the views below.
            if (!rect.contains(x, y)) {
                hideFrameList();
            }
        }
    }

    @Override
    public void onFrameItemClicked(Frame frame, int position) {
        // Only frames close the list on selection, filter previews don't. Listeners are told about
        // every selection either way.
        if(frame.getType() == Frame.TYPE_FRAME) {
            hideFrameList();
        }

        // Listeners hear of the selection after the list has started to fade.
        for (Listener listener : getListeners()) {
            listener.onFrameItemSelected(frame, position);
        }
    }

    private void hideFrameList() {
        setFadeVisible(mListFrame, false);
    }

    private void showFrameList() {
        setFadeVisible(mListFrame, true);
    }

    /**
     * Fades a view in or out on its own animator. A hidden view ends GONE with alpha restored to
     * 1.
     */
    void setFadeVisible(final View view, final boolean visible) {
        // Cancel any running animation before starting a new one
        view.animate().cancel();

        if (visible) {
            // Reveal the view by animating alpha from 0.0 to 1.0
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            // Each path sets its own listener, which replaces the one left on the view's shared
            // animator by the other path.
            view.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setAlpha(1f);
                }
            });
        } else {
            // Fade the view out to 0.0, hiding it at the end
            view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha is put back to 1 once the view is GONE, so other code that makes the
                    // view visible without fading does not leave it transparent.
                    view.setAlpha(1f);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

}
