/*
 * On a touch down, when the text can scroll either up or down, the field asks its parent chain not
 * to intercept, so the move events of that gesture reach this view's own scrolling. The request is
 * lifted again when the gesture ends, and the event always goes on to the normal EditText
 * handling.
 */
package com.mimedex.hxys.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 可在ScrollView中自身滚动的多行输入框
 * <p>
 * While its text is taller than the box, a drag inside it scrolls the text rather than the
 * enclosing ScrollView.
 */
public class SimpleScrollEdit extends AppCompatEditText {

    public SimpleScrollEdit(Context context) {
        super(context);
    }

    public SimpleScrollEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Direction 1 tests scrolling down and -1 scrolling up; when all the text
                    // fits, both are false and the enclosing ScrollView keeps the drag.
                    if (canScrollVertically(1) || canScrollVertically(-1)) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifted on both up and cancel, so a gesture that ends either way leaves the
                    // parent free to intercept later gestures.
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
