// Stand-in for the unserved MagicIndicator library: only the members this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * A centered row of hollow circles, one per page, with the current page's circle filled. With
 * follow-touch the filled circle slides along while the pager scrolls. Tapping reports the
 * nearest circle's index to the click listener.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int spacing;
    private final int strokeWidth;
    private int circleCount;
    private int circleColor = Color.WHITE;
    private boolean followTouch = true;
    private OnCircleClickListener circleClickListener;
    private int currentIndex;
    private float currentOffset;

    public CircleNavigator(Context context) {
        super(context);
        radius = UIUtil.dip2px(context, 3);
        spacing = UIUtil.dip2px(context, 8);
        strokeWidth = Math.max(1, UIUtil.dip2px(context, 1));
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = Math.max(0, circleCount);
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    private int contentWidth() {
        return circleCount <= 0 ? 0 : circleCount * 2 * radius + (circleCount - 1) * spacing + 2 * strokeWidth;
    }

    private float centerX(int index) {
        float start = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth()) / 2f + getPaddingLeft();
        return start + strokeWidth + radius + index * (2 * radius + spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = contentWidth() + getPaddingLeft() + getPaddingRight();
        int height = 2 * (radius + strokeWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleCount <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setColor(circleColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < circleCount; i++) {
            canvas.drawCircle(centerX(i), centerY, radius, paint);
        }
        int index = Math.max(0, Math.min(currentIndex, circleCount - 1));
        float x = centerX(index);
        if (followTouch && index < circleCount - 1) {
            x += currentOffset * (2 * radius + spacing);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, centerY, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount <= 0) {
            return super.onTouchEvent(event);
        }
        // Any ACTION_UP reports the circle nearest its x, even after a drag, unlike the library's
        // CircleNavigator, which reports a tap only when the finger moved no more than the touch
        // slop since ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < circleCount; i++) {
                float distance = Math.abs(event.getX() - centerX(i));
                if (distance < best) {
                    best = distance;
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
            performClick();
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            currentIndex = position;
            currentOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        currentOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Nothing to do: the position comes from onPageScrolled/onPageSelected.
    }
}
