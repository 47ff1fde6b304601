/*
 * The whole image transform lives in one Matrix, in content coordinates inside the padding.
 * fitImage resets it to the fitted, centred state and sets minScale. A pinch (through zoomBy), a
 * drag and a double tap add to it. applyMatrix then shifts the image back within the bounds and
 * pushes the matrix to the view. The fitted flag makes onLayout retry the fit when an image
 * arrives before the view has a size. Touches go to the scale detector first and to the gesture
 * detector only while no pinch is running.
 */
package com.mimedex.hxys.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放、拖动的图片（裁剪头像用）
 * <p>
 * The image starts fitted into the view and centred. Pinch zooms between that size and four times
 * it, a drag moves the image, a double tap switches between fitted and twice fitted. An image
 * smaller than the view stays centred on that axis; a larger one cannot be dragged past its edges.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * A multiple of minScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();

    /**
     * Scratch buffer for reading the matrix, reused so that each gesture event does not allocate.
     */
    private final float[] matrixValues = new float[9];

    /**
     * Scale of the fitted image, and the lower bound for zooming; it stays 1 until fitImage
     * succeeds.
     */
    private float minScale = 1f;

    /**
     * False until fitImage has worked with both an image and a laid-out size.
     */
    private boolean fitted;

    private ScaleGestureDetector scaleDetector;

    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is what lets the detector go on to report scrolls and
                // double taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are old position minus new, so they are negated to make the image
                // follow the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error after zooming back. For example, with
                // minScale 0.5 and a current scale of 0.5, the target is 1.0 and the factor is 2;
                // from 1.3, the image returns to 0.5.
                float target = getCurrentScale() > minScale * 1.01f ? minScale : minScale * 2f;
                zoomBy(target / getCurrentScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Cleared first so that, if the view has no size yet and the fit returns early, the next
        // layout retries it.
        fitted = false;
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A size change refits the image and drops any zoom or pan.
        if (changed || !fitted) {
            fitImage();
        }
    }

    /**
     * 图片当前所在区域：左、上、右、下, in the parent's coordinates (the same space as a sibling's
     * getLeft/getTop). All zero without an image.
     */
    public int[] getBitmapLocation() {
        RectF rect = getImageRect();
        if (rect == null) {
            return new int[4];
        }
        // Image rect coordinates are relative to the content area, so the view's position and its
        // padding are added to give parent coordinates.
        int offsetX = getLeft() + getPaddingLeft();
        int offsetY = getTop() + getPaddingTop();
        return new int[]{
                offsetX + Math.round(rect.left),
                offsetY + Math.round(rect.top),
                offsetX + Math.round(rect.right),
                offsetY + Math.round(rect.bottom)};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // While two fingers pinch, drags and double taps are held back, so the image is not panned
        // at the same time.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // The event is always consumed so that the rest of the gesture keeps arriving here.
        return true;
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // This catches calls made before layout and drawables without an intrinsic size, which
        // report -1; the matrix is then left as it was and fitted stays false.
        if (drawable == null || contentWidth() <= 0 || contentHeight() <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // For example, a 1000x500 image in 500x500 content gives min(0.5, 1) = 0.5, a 500x250
        // image and a shift of (0, 125).
        minScale = Math.min(contentWidth() / dw, contentHeight() / dh);
        imageMatrix.reset();
        imageMatrix.postScale(minScale, minScale);
        imageMatrix.postTranslate((contentWidth() - dw * minScale) / 2f, (contentHeight() - dh * minScale) / 2f);
        fitted = true;
        setImageMatrix(imageMatrix);
    }

    private float getCurrentScale() {
        imageMatrix.getValues(matrixValues);
        // Every scale applied uses the same factor on both axes, so the X scale also stands for Y.
        return matrixValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float current = getCurrentScale();
        // For example, with minScale 0.5 and a current scale of 1.8, a factor of 1.3 asks for
        // 2.34, which is clamped to 2.0, so the factor actually applied is about 1.11.
        float target = Math.max(minScale, Math.min(current * factor, minScale * MAX_ZOOM));
        float actual = target / current;
        // The focus comes in view coordinates while the matrix works inside the padding, hence the
        // subtraction.
        imageMatrix.postScale(actual, actual, focusX - getPaddingLeft(), focusY - getPaddingTop());
        applyMatrix();
    }

    /**
     * The image's bounds in the content area, or null without an image.
     */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    private void applyMatrix() {
        RectF rect = getImageRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            // A narrower image is centred: with content 500 wide, width 400 and left 30, dx = 50 -
            // 30 = 20. A wider image has any gap at its left or right edge closed.
            if (rect.width() <= contentWidth()) {
                dx = (contentWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < contentWidth()) {
                dx = contentWidth() - rect.right;
            }
            if (rect.height() <= contentHeight()) {
                dy = (contentHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < contentHeight()) {
                dy = contentHeight() - rect.bottom;
            }
            imageMatrix.postTranslate(dx, dy);
        }
        // Pushed to the view even when there is no image.
        setImageMatrix(imageMatrix);
    }
}
