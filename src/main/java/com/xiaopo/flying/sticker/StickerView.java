/*
 * Keeps a bottom-to-top list of stickers, draws them over the layout's children, and outlines the
 * current sticker with its corner icons. A press on an icon enters icon mode and sends the rest of
 * that touch to the icon's event. A press on a sticker selects it and enters drag mode. Each move
 * rebuilds the matrix from the one saved at the press. Stickers added before the view has a size
 * wait in pendingPlacement until onLayout centres them. Listener callbacks report adds, touches,
 * clicks, drags, flips and deletes.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A FrameLayout that draws stickers above its children and lets the user drag them, and, through
 * corner icons on the current sticker, delete, zoom/rotate or flip them. Touches that miss every
 * sticker and icon go on to the children. onTouchEvent also works when another view calls it
 * directly with its own events.
 */
public class StickerView extends FrameLayout {

    /**
     * Which gesture is running since the last press: none, dragging a sticker, or a touch held by
     * an icon.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    private final List<Sticker> stickers = new ArrayList<>();
    /** Stickers added before the view had a size; they are centred at the next layout. */
    private final List<Sticker> pendingPlacement = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The current sticker's matrix saved at the press; drag and zoom rebuild from it, so offsets
     * never pile up across moves.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Distance a finger must travel before a press counts as a drag and not a click.
     */
    private final int touchSlop;

    /**
     * The sticker that has the outline and icons; null means no icons are drawn or hit-tested.
     */
    private Sticker currentSticker;
    /**
     * Non-null only while mode is MODE_ICON.
     */
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    /**
     * While true, every touch handler returns false, so all touches go on to the children.
     */
    private boolean locked;
    /**
     * When true, a drag keeps the sticker's centre inside the view's bounds; zoom and flip are not
     * clamped.
     */
    private boolean constrained;

    private int mode = MODE_NONE;
    /**
     * Becomes true once the finger passes touchSlop; at release it decides between a drag and a
     * click.
     */
    private boolean moved;
    private float downX;
    private float downY;
    /**
     * The sticker centre, distance and angle measured at the icon press;
     * zoomAndRotateCurrentSticker compares later touches with them.
     */
    private PointF midPoint = new PointF();
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the slop from the device's configuration, so the click threshold scales with
        // screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers always appear above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !icons.isEmpty()) {
            // Corner pairs in order left-top, right-top, left-bottom, right-bottom; the four lines
            // trace top, right, bottom and left edges.
            float[] c = currentSticker.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            // Icons are positioned again on every draw, so they follow the sticker through drag,
            // zoom and flip.
            updateIconPositions();
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size of 0 means layout is still unfinished; stickers stay pending until a layout pass
        // gives real dimensions.
        if (!pendingPlacement.isEmpty() && getWidth() > 0 && getHeight() > 0) {
            for (Sticker sticker : pendingPlacement) {
                placeInCenter(sticker);
            }
            pendingPlacement.clear();
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only presses that hit an icon or sticker are taken from the children; later events
            // then come to onTouchEvent.
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event, x, y);
            case MotionEvent.ACTION_MOVE:
                // currentIcon is set whenever mode is MODE_ICON, so this call cannot be made with
                // no icon.
                if (mode == MODE_ICON) {
                    currentIcon.onActionMove(this, event);
                } else if (mode == MODE_DRAG && currentSticker != null) {
                    // Example: with a slop of 24, a 10 px wobble is still a click, while a 30 px
                    // move starts the drag from the original press point.
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        // The offset is measured from the press, not from the last move, so it is
                        // applied to downMatrix and not added each time.
                        dragCurrentSticker(x - downX, y - downY);
                    }
                } else {
                    // No gesture is running, so the move is left for the children.
                    return false;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                return onTouchUp(event);
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the gesture without sending up to the icon or firing any listener
                // callback.
                boolean handled = mode != MODE_NONE;
                mode = MODE_NONE;
                currentIcon = null;
                return handled;
            default:
                // Other actions, such as extra fingers, are used up only while a gesture runs.
                return mode != MODE_NONE;
        }
    }

    private boolean onTouchDown(MotionEvent event, float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        // Icons are checked before stickers, so an icon sticking out past the sticker's edge, or
        // over another sticker, still wins.
        currentIcon = findIcon(x, y);
        if (currentIcon != null) {
            mode = MODE_ICON;
            // Safe because findIcon returns null when there is no current sticker.
            downMatrix.set(currentSticker.getMatrix());
            midPoint = currentSticker.getMappedCenterPoint();
            oldDistance = distance(midPoint, x, y);
            oldRotation = rotation(midPoint, x, y);
            currentIcon.onActionDown(this, event);
            invalidate();
            return true;
        }
        Sticker sticker = findSticker(x, y);
        // Pressing empty space clears the selection, so the outline and icons disappear.
        currentSticker = sticker;
        if (sticker == null) {
            mode = MODE_NONE;
            invalidate();
            // Returning false lets a press on empty space reach the children.
            return false;
        }
        mode = MODE_DRAG;
        downMatrix.set(sticker.getMatrix());
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerTouchedDown(sticker);
        }
        // The listener may have taken the sticker off this view (e.g. moved it to another layer).
        if (!stickers.contains(sticker)) {
            // Returns true anyway, so the rest of this touch stays here but moves nothing.
            mode = MODE_NONE;
        }
        invalidate();
        return true;
    }

    private boolean onTouchUp(MotionEvent event) {
        int oldMode = mode;
        // mode is reset before any callback, so a delete or flip run from onActionUp sees no
        // gesture in progress.
        mode = MODE_NONE;
        if (oldMode == MODE_ICON) {
            BitmapStickerIcon icon = currentIcon;
            currentIcon = null;
            // The icon is cleared before its onActionUp runs, so the callback cannot leave
            // currentIcon set.
            icon.onActionUp(this, event);
        } else if (oldMode == MODE_DRAG && currentSticker != null) {
            if (onStickerOperationListener != null) {
                // A release without passing the slop counts as a click; otherwise it ends a drag.
                if (moved) {
                    onStickerOperationListener.onStickerDragFinished(currentSticker);
                } else {
                    onStickerOperationListener.onStickerClicked(currentSticker);
                }
            }
        } else {
            return false;
        }
        invalidate();
        return true;
    }

    private void dragCurrentSticker(float dx, float dy) {
        Matrix matrix = currentSticker.getMatrix();
        // Restoring the saved matrix and then translating by the full offset keeps the drag exact,
        // with no build-up of rounding.
        matrix.set(downMatrix);
        matrix.postTranslate(dx, dy);
        if (constrained) {
            PointF center = currentSticker.getMappedCenterPoint();
            // Example: in a 1080-wide view, a centre dragged to x = 1200 is clamped to 1080, so
            // the sticker is moved back by 120.
            float cx = Math.max(0, Math.min(getWidth(), center.x));
            float cy = Math.max(0, Math.min(getHeight(), center.y));
            matrix.postTranslate(cx - center.x, cy - center.y);
        }
    }

    /**
     * Scales and rotates the current sticker about its centre by the change in distance and angle
     * of the touch point (measured from that centre) since the icon was pressed.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float newDistance = distance(midPoint, event.getX(), event.getY());
        float newRotation = rotation(midPoint, event.getX(), event.getY());
        // Example: if the finger moves from 100 px to 150 px from the centre and turns from 0° to
        // 30°, the scale is 1.5 and the rotation is 30°. A press exactly on the centre gives
        // distance 0 and leaves the scale at 1.
        float scale = oldDistance > 0 ? newDistance / oldDistance : 1f;
        Matrix matrix = currentSticker.getMatrix();
        // Starting from downMatrix makes scale and angle absolute for this gesture, not multiplied
        // on every move.
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
        matrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        invalidate();
    }

    /** Mirrors the current sticker horizontally about its centre and fires onStickerFlipped. */
    public void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        PointF center = currentSticker.getMappedCenterPoint();
        // Post-scaling about the mapped centre mirrors the sticker in place on screen, whatever
        // its rotation.
        currentSticker.getMatrix().postScale(-1f, 1f, center.x, center.y);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    /** Adds the sticker centred in the view, scaled down to fit if bigger; it becomes current. */
    public void addSticker(@NonNull Sticker sticker) {
        // Without a size there is nothing to centre on, so placement waits for onLayout; the
        // sticker is listed and drawn at once anyway.
        if (getWidth() > 0 && getHeight() > 0) {
            placeInCenter(sticker);
        } else {
            pendingPlacement.add(sticker);
            requestLayout();
        }
        addAndSelect(sticker);
    }

    /** Adds the sticker keeping its own matrix; it becomes current. */
    public void passSticker(@NonNull Sticker sticker) {
        addAndSelect(sticker);
    }

    private void addAndSelect(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void placeInCenter(Sticker sticker) {
        // Sizes are floored at 1 so a drawable with no intrinsic size (-1) or zero size cannot
        // cause a division by zero or a negative scale.
        float w = Math.max(1, sticker.getWidth());
        float h = Math.max(1, sticker.getHeight());
        // Example: a 2000x1000 sticker in a 1080x720 view gives min(1, 0.54, 0.72) = 0.54. It is
        // first moved so its centre is the view's centre, then shrunk about that point; a smaller
        // sticker keeps scale 1.
        float scale = Math.min(1f, Math.min(getWidth() / w, getHeight() / h));
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        matrix.postTranslate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Puts the sticker in place of the current one (same list index): it takes the old matrix and
     * is then moved so its centre is where the old centre was. Returns false with no current sticker.
     */
    public boolean replace(@NonNull Sticker sticker) {
        if (currentSticker == null) {
            return false;
        }
        int index = stickers.indexOf(currentSticker);
        if (index < 0) {
            return false;
        }
        PointF oldCenter = currentSticker.getMappedCenterPoint();
        // Takes rotation, scale and flip from the old sticker; the translate then lines up the
        // centres, since the two drawables may differ in size.
        sticker.setMatrix(currentSticker.getMatrix());
        PointF newCenter = sticker.getMappedCenterPoint();
        sticker.getMatrix().postTranslate(oldCenter.x - newCenter.x, oldCenter.y - newCenter.y);
        // If the old sticker was still waiting for placement, it is dropped from the queue; the
        // new one has already taken its matrix.
        pendingPlacement.remove(currentSticker);
        // Keeps the old list index, so the new sticker stays at the same depth.
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    /** Removes the sticker and fires onStickerDeleted; returns false if it was not on this view. */
    public boolean remove(@Nullable Sticker sticker) {
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        pendingPlacement.remove(sticker);
        if (currentSticker == sticker) {
            currentSticker = null;
            // Stops a drag of the removed sticker; icon mode is left alone, as the icon's own
            // release may be what removed it.
            if (mode == MODE_DRAG) {
                mode = MODE_NONE;
            }
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        return remove(currentSticker);
    }

    @Nullable
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Leaves no sticker current, so no icons are drawn. */
    public void clearHandlingSticker() {
        // Does not change mode, so a drag already under way goes on to its release.
        currentSticker = null;
        invalidate();
    }

    /** The stickers on this view, bottom first (read-only). */
    @NonNull
    public List<Sticker> getStickers() {
        // Read-only view of the list, not a copy, so it reflects later adds and removes.
        return Collections.unmodifiableList(stickers);
    }

    public void setIcons(@Nullable List<BitmapStickerIcon> icons) {
        // The given list is copied, so later changes to it do not affect the icons.
        this.icons.clear();
        if (icons != null) {
            this.icons.addAll(icons);
        }
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(@Nullable OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }

    @Nullable
    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /** Topmost sticker under the point, or null. */
    private Sticker findSticker(float x, float y) {
        // Walks from the end because later stickers are drawn on top, so the visible one wins on
        // overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** Icon of the current sticker under the point, or null. */
    private BitmapStickerIcon findIcon(float x, float y) {
        // Icons exist only on the current sticker; with none selected, or no icons set, nothing
        // can be hit.
        if (currentSticker == null || icons.isEmpty()) {
            return null;
        }
        // Icons are positioned again first, because the sticker may have moved since the last
        // draw.
        updateIconPositions();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** Puts each icon on its corner of the current sticker, as seen on screen (flip-aware). */
    private void updateIconPositions() {
        float[] c = currentSticker.getMappedCorners();
        boolean flipped = currentSticker.isFlippedHorizontally();
        for (BitmapStickerIcon icon : icons) {
            int corner = icon.getPosition();
            if (flipped) {
                // XOR with 1 swaps left and right (0↔1, 2↔3), so a flipped sticker's left-top icon
                // still shows at the on-screen left.
                corner ^= 1;
            }
            // Clamps an out-of-range position to a real corner, so the array index stays within
            // 0..7.
            corner = Math.max(0, Math.min(3, corner));
            icon.setCenter(c[corner * 2], c[corner * 2 + 1]);
        }
    }

    private static float distance(PointF from, float x, float y) {
        return (float) Math.hypot(x - from.x, y - from.y);
    }

    private static float rotation(PointF from, float x, float y) {
        // Angle in degrees from -180 to 180; a jump across that edge adds a full turn, which looks
        // the same.
        return (float) Math.toDegrees(Math.atan2(y - from.y, x - from.x));
    }

    /**
     * Told about what happens to stickers on a StickerView.
     */
    public interface OnStickerOperationListener {

        /**
         * Called after the sticker is in the list and has become current.
         */
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
