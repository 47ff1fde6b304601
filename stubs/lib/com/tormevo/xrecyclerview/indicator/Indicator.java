// Stand-in for the unserved XRecyclerView library: the base of its loading indicators, as the app's GridDotIndicator and PulseArcIndicator use it.
package com.tormevo.xrecyclerview.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * 加载动画的基类
 * <p>
 * An indicator draws into a target view it does not own. Subclasses draw one frame in draw and
 * build (and start) their animators in createAnimators; the animators call postInvalidate, which
 * asks the target to redraw. The size is always the target's current size.
 */
public abstract class Indicator {

    private View target;

    /**
     * The view that hosts this indicator. Until it is set, the size is 0 and postInvalidate does
     * nothing.
     */
    public void setTarget(View target) {
        this.target = target;
    }

    public int getWidth() {
        return target == null ? 0 : target.getWidth();
    }

    public int getHeight() {
        return target == null ? 0 : target.getHeight();
    }

    /**
     * Safe to call from the animators' update listeners, on any thread.
     */
    public void postInvalidate() {
        if (target != null) {
            target.postInvalidate();
        }
    }

    /**
     * Draws the current frame, with the origin at the target's top left corner.
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Creates the animators for one run. They are expected to be started already; the host ends
     * them when the indicator is hidden and calls this again to run once more.
     */
    public abstract List<Animator> createAnimators();
}
