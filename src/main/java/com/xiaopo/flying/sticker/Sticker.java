/*
 * Base for anything shown on a StickerView. Subclasses supply only the drawable; position, scale,
 * rotation and flip all live in one Matrix, which maps the drawable's intrinsic-size box into view
 * space. Drawing, corner and centre lookups, hit-testing and the flip check all go through that
 * one matrix, so changing it is the only way to move a sticker.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Something drawn on a StickerView: a drawable placed by its own matrix, with the Uri it came
 * from (if any). Sizes are the drawable's intrinsic size; the matrix maps them into view space.
 */
public abstract class Sticker {

    /**
     * Starts as identity, so a new sticker draws at the view's top-left at its natural size until
     * it is placed.
     */
    private final Matrix matrix = new Matrix();
    private Uri drawableUri;

    public abstract Drawable getDrawable();

    /** Returns the sticker's own matrix (not a copy): changes to it move the sticker. */
    public Matrix getMatrix() {
        return matrix;
    }

    /** Copies the values of the given matrix into this sticker's matrix. */
    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    public Uri getDrawableUri() {
        return drawableUri;
    }

    public void setDrawableUri(Uri drawableUri) {
        this.drawableUri = drawableUri;
    }

    /**
     * Follows Drawable.getIntrinsicWidth, which is -1 for a drawable with no intrinsic size;
     * StickerView.placeInCenter treats such a size as 1.
     */
    public int getWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    /** Draws the drawable at its intrinsic size through this sticker's matrix. */
    public void draw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // save and restore keep the concat from affecting anything drawn after this sticker.
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The four corners in view space: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        // The same left-top, right-top, left-bottom, right-bottom order as BitmapStickerIcon's
        // corner constants.
        float[] points = {0, 0, w, 0, 0, h, w, h};
        matrix.mapPoints(points);
        return points;
    }

    /** The axis-aligned box around the mapped corners. */
    public RectF getMappedBounds() {
        // For a rotated sticker this box is larger than the sticker itself; use contains for exact
        // hits.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view-space point lies on the sticker, tested through the inverse matrix. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted (for example, scale 0) squashes the sticker to nothing,
        // so nothing can hit it.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Worked example: a sticker 100 px wide scaled by 2 and moved to x = 50. View x 150 maps
        // back to 50, which lies within 0..100, so it is a hit.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** True when the matrix mirrors the drawable (negative determinant), e.g. after a flip. */
    public boolean isFlippedHorizontally() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The sign of the 2x2 determinant: postScale(-1, 1) makes it negative, while rotation and
        // uniform scaling keep it positive. A 90° rotation gives 0*0 - (-1*1) = 1, so it does not
        // count as flipped.
        return v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y] < 0;
    }
}
