/*
 * Draws a filled circle that pulses between full size and 30 percent, plus two opposite 90-degree
 * arcs. The arcs pulse between full size and 60 percent while turning through a full circle each
 * second. Three infinite one-second animators write circleScale, arcScale and rotationAngle and
 * call postInvalidate, and draw reads those fields.
 */
package com.tormevo.xrecyclerview.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环和圆的组合,圆和圆环分别缩放,圆环同时旋转
 */

public class PulseArcIndicator extends Indicator {
    // animation scale
    float circleScale;
    /**
     * The scale fields start at 0f. A draw that runs before the first animator update scales both
     * shapes to nothing.
     */
    float arcScale;

    // animation rotation angle
    float rotationAngle;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        canvas.save();
        canvas.translate(halfWidth, halfHeight);
        canvas.scale(circleScale, circleScale);
        paint.setStyle(Paint.Style.FILL);
        // The circle's radius is halfWidth / 2.5. At a 100-pixel width that is 20 pixels,
        // shrinking to 6 at the 0.3 scale low point.
        canvas.drawCircle(0, 0, halfWidth / 2.5f, paint);
        canvas.restore();

        // Unlike the circle, the arc transforms are not wrapped in save/restore. The translate,
        // scale and rotate remain on the canvas when draw returns.
        canvas.translate(halfWidth, halfHeight);
        canvas.scale(arcScale, arcScale);
        canvas.rotate(rotationAngle);
        // The same Paint is shared by both shapes. The circle section sets FILL on each draw,
        // which undoes the STROKE style set here for the arcs.
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        // Android measures angles clockwise from three o'clock. The two 90-degree sweeps therefore
        // cover 225 to 315 degrees (top) and 45 to 135 degrees (bottom).
        float[] angles = new float[]{225, 45};
        for (int i = 0; i < 2; i++) {
            // The bounds are inset 12 pixels from the view's half-size. A 100-by-100 view gives a
            // box from -38 to 38, so the arc radius is 38 before arcScale is applied.
            canvas.drawArc(
                    new RectF(-halfWidth + 12, -halfHeight + 12, halfWidth - 12, halfHeight - 12),
                    angles[i], 90, false, paint);
        }
    }

    @Override
    public List<Animator> createAnimators() {
        ValueAnimator circleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
        circleAnim.setDuration(1000);
        circleAnim.setRepeatCount(-1);
        circleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                circleScale = (float) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        circleAnim.start();

        ValueAnimator arcAnim = ValueAnimator.ofFloat(1f, 0.6f, 1f);
        arcAnim.setDuration(1000);
        arcAnim.setRepeatCount(-1);
        arcAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                arcScale = (float) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        arcAnim.start();

        // Each cycle runs from 0 to 360 degrees. Because 360 and 0 are the same orientation, each
        // restart continues the rotation with no visible jump.
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rotationAngle = (float) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        rotateAnim.start();
        List<Animator> animators = new ArrayList<>();
        animators.add(circleAnim);
        animators.add(arcAnim);
        animators.add(rotateAnim);
        return animators;
    }
}
