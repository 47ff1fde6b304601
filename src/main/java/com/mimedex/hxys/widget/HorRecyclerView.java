/*
 * Settles a horizontal swipe against scrolling ancestors by switching
 * requestDisallowInterceptTouchEvent on the parent as each event passes through
 * dispatchTouchEvent.
 */
package com.mimedex.hxys.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 嵌套在纵向列表中的横向RecyclerView
 * <p>
 * Keeps the parent list (and a banner pager) from taking over a horizontal swipe: the parent may
 * intercept only once the finger moves more vertically than horizontally.
 */
public class HorRecyclerView extends RecyclerView {

    private float downX;

    private float downY;

    public HorRecyclerView(Context context) {
        super(context);
    }

    public HorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getActionMasked()) {
                // On down, the start point is recorded and ancestors are barred from intercepting,
                // so the gesture begins with this list.
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // Only a mostly vertical move hands the gesture back, and once handed back it
                    // is not barred again within the gesture. An equal move, such as dx 5 and dy
                    // 5, keeps it here.
                    if (dy > dx) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Ending the gesture always lifts the bar, so the next touch starts fresh.
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
