package com.mimedex.hxxt.swipeback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * Base of every screen. Swipe-back is on by default: a rightward swipe that starts at the left
 * edge of the window and covers at least a third of its width, without drifting more vertically
 * than half that distance, acts like the back key (onBackPressed), so screens that return a
 * result on back (ImageDetailsActivity) still do. Touches are always passed on unchanged, so views
 * under the finger still receive the same events.
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Width of the left edge strip, in dp, where a swipe has to start.
     */
    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeBackEnable = true;

    /**
     * True while the current gesture started inside the edge strip with one finger.
     */
    private boolean tracking;

    private float downX;

    private float downY;

    /**
     * Turns swipe-back off (e.g. for the main screen, where there is nothing to go back to) or on
     * again. A gesture already in progress is dropped when it is turned off.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (!enable) {
            tracking = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            trackSwipe(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edge;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    if (width > 0 && dx >= width / 3f && dy <= dx / 2f && !isFinishing()) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
    }
}
