/*
 * Draws a three-by-three grid of dots and animates each dot's alpha on its own. Nine infinite
 * animators write into the shared alphas array and call postInvalidate, and draw reads the array
 * on the next frame. The durations and delays differ per dot, so the dots pulse out of step with
 * each other.
 */
package com.tormevo.xrecyclerview.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * 九个点的Indicator
 */

public class GridDotIndicator extends Indicator {
    public static final int MAX_ALPHA = 255;

    int[] alphas = new int[]{MAX_ALPHA, MAX_ALPHA, MAX_ALPHA,
            MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Radius is (width - 16) / 6, leaving a 4-pixel gap between neighbouring dots. For a
        // 100-pixel width the radius is 14 and the first centre is 50 - 32 = 18. Centres then fall
        // at 18, 50 and 82, so the grid spans 4 to 96. startY also uses the width, so the grid is
        // vertically centred only when height equals width.
        float shortSize = (getWidth() - 4.0f * 4) / 6;
        float startX = getWidth() / 2 - (shortSize * 2 + 4);
        float startY = getWidth() / 2 - (shortSize * 2 + 4);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                canvas.save();
                canvas.translate(startX + shortSize * 2 * j + j * 4,
                        startY + shortSize * 2 * i + i * 4);
                // The index i * 3 + j walks the array in row-major order, so alphas[4] is the
                // centre dot.
                paint.setAlpha(alphas[i * 3 + j]);
                canvas.drawCircle(0, 0, shortSize, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();
        final int[] DURATION = new int[]{960, 930, 1190, 1130, 1340, 940, 1200, 820, 1190};
        final int[] DELAY = new int[]{360, 400, 680, 410, 710, -150, -120, 10, 320};
        for (int i = 0; i < 9; i++) {
            final int cell = i;
            // Each dot dims from 255 to 168 and back within one duration. A repeat count of -1 is
            // ValueAnimator.INFINITE.
            ValueAnimator anim = ValueAnimator.ofInt(MAX_ALPHA, 168, MAX_ALPHA);
            anim.setDuration(DURATION[i]);
            anim.setRepeatCount(-1);
            anim.setStartDelay(DELAY[i]);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[cell] = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            // Each animator is already started before it is added to the returned list.
            anim.start();
            animators.add(anim);
        }
        return animators;
    }
}
