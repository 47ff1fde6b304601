package com.mimedex.hxys.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 从缩略图位置放大进入、缩小回到缩略图位置退出的图片
 * <p>
 * The rects are the thumbnail's bounds in screen coordinates. Entering, the view starts scaled and
 * moved onto the rect (centre on centre, width on width) and grows to its own bounds while the
 * background fades in; exiting does the reverse and then reports the end.
 */
public class RectDraweeView extends SimpleDraweeView {

    private static final long DURATION = 300;

    private boolean exiting;

    public RectDraweeView(Context context) {
        super(context);
    }

    public RectDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays once the view is laid out. With a null rect the view just shows, and the background
     * (may be null) is made opaque.
     */
    public void playEnterAnima(final Rect from, final View background) {
        if (from == null || from.isEmpty()) {
            if (background != null) {
                background.setAlpha(1f);
            }
            return;
        }
        if (background != null) {
            background.setAlpha(0f);
        }
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                float[] transform = transformTo(from);
                setScaleX(transform[0]);
                setScaleY(transform[0]);
                setTranslationX(transform[1]);
                setTranslationY(transform[2]);
                animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f)
                        .setDuration(DURATION)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(null)
                        .start();
                if (background != null) {
                    background.animate().alpha(1f).setDuration(DURATION).start();
                }
                return true;
            }
        });
    }

    /**
     * Shrinks onto the rect, fades the background (may be null) out, then calls the listener. A
     * null rect skips the animation. Calls while an exit is running are ignored.
     */
    public void playExitAnima(Rect to, View background, final OnExitAnimationEndListener listener) {
        if (exiting) {
            return;
        }
        if (to == null || to.isEmpty() || getWidth() == 0) {
            if (listener != null) {
                listener.onExitAnimationEnd();
            }
            return;
        }
        exiting = true;
        float[] transform = transformTo(to);
        if (background != null) {
            background.animate().alpha(0f).setDuration(DURATION).start();
        }
        animate().scaleX(transform[0]).scaleY(transform[0])
                .translationX(transform[1]).translationY(transform[2])
                .setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate().setListener(null);
                        exiting = false;
                        if (listener != null) {
                            listener.onExitAnimationEnd();
                        }
                    }
                })
                .start();
    }

    /**
     * Scale and translation (x, y) that put this view, scaled about its centre, onto the rect.
     * Worked from the untransformed layout position, so a running animation does not skew it.
     */
    private float[] transformTo(Rect rect) {
        int[] parentLocation = new int[2];
        int left = getLeft();
        int top = getTop();
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            parent.getLocationOnScreen(parentLocation);
            left += parentLocation[0] - parent.getScrollX();
            top += parentLocation[1] - parent.getScrollY();
        }
        float scale = getWidth() == 0 ? 1f : rect.width() / (float) getWidth();
        float translationX = rect.exactCenterX() - (left + getWidth() / 2f);
        float translationY = rect.exactCenterY() - (top + getHeight() / 2f);
        return new float[]{scale, translationX, translationY};
    }

    public interface OnExitAnimationEndListener {
        void onExitAnimationEnd();
    }
}
