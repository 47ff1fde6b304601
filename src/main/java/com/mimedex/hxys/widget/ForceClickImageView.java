package com.mimedex.hxys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;

/**
 * 按下时有遮罩效果的ImageView
 * <p>
 * Used for the thumbnails of image grids: it is always clickable and draws a translucent dark
 * layer over the image while pressed, so a tap gives visible feedback.
 */
public class ForceClickImageView extends AppCompatImageView {

    private static final int PRESSED_MASK = 0x33000000;

    public ForceClickImageView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            canvas.drawColor(PRESSED_MASK);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }
}
