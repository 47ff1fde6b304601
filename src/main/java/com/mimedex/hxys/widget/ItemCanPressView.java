/*
 * Builds a settings row in code as a horizontal LinearLayout holding an icon, a title that takes
 * the spare width, and a drawn chevron at the end. init runs after the superclass constructor, so
 * padding and background already read from the layout can be kept. The icon and title are then
 * filled from raw android: attributes rather than a declared styleable, and setEnabled passes the
 * enabled state down to the three children.
 */
package com.mimedex.hxys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimedex.hxys.R;

/**
 * 可点击的设置项（图标、标题、右箭头）
 * <p>
 * The icon and title come from android:src and android:text in the layout. Without a background
 * in the layout it gets white with a light grey pressed state. setTvColor recolours the title, by
 * colour resource id.
 */
public class ItemCanPressView extends LinearLayout {

    /**
     * Namespace used to read android:src and android:text straight from the AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private ImageView iconView;

    private TextView titleView;

    private ImageView arrowView;

    public ItemCanPressView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemCanPressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setMinimumHeight(dp(48));
        // The default 15dp side padding applies only when neither side was set, so a layout that
        // gives only one side keeps its own values.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        if (getBackground() == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFFF0F0F0));
            background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            setBackgroundDrawable(background);
        }

        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = dp(10);
        addView(iconView, iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.color_3e3a39));
        titleView.setSingleLine();
        // Width 0 with weight 1 makes the title fill the leftover space, which pushes the arrow to
        // the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        arrowView = new ImageView(context);
        arrowView.setImageDrawable(new ArrowDrawable(dp(8), dp(14), dp(1.5f)));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The icon stays GONE unless android:src is a resource reference, so a row without one has
        // no 10dp gap before the title.
        iconView.setVisibility(GONE);
        if (attrs != null) {
            int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (src != 0) {
                iconView.setImageResource(src);
                iconView.setVisibility(VISIBLE);
            }
            // getAttributeResourceValue returns the default 0 when the attribute is missing or not
            // a resource reference, so a literal text string falls through to getAttributeValue.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textRes != 0) {
                titleView.setText(textRes);
            } else if (attrs.getAttributeValue(ANDROID_NS, "text") != null) {
                titleView.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
    }

    /**
     * Takes a colour resource id, such as R.color.color_727171, not a colour value.
     */
    public void setTvColor(int colorResId) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children share the row's enabled state, so any state-dependent look of the icon,
        // title or arrow follows the row.
        iconView.setEnabled(enabled);
        titleView.setEnabled(enabled);
        arrowView.setEnabled(enabled);
    }

    /**
     * The result is truncated, so dp(1.5f) at density 1 gives 1 and the arrow stroke is one pixel
     * wide.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * A grey right-pointing chevron.
     */
    private static class ArrowDrawable extends Drawable {

        private final int width;

        private final int height;

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        private final Path path = new Path();

        /**
         * width and height only serve as the intrinsic size; drawing follows whatever bounds are
         * set.
         */
        ArrowDrawable(int width, int height, int stroke) {
            this.width = width;
            this.height = height;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(0xFFB5B5B5);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Insetting by the full stroke width keeps the rounded caps, which reach half a stroke
            // past each end, inside the bounds. For example, 16 by 28 px bounds with a 3px stroke
            // give the points (3,3), (13,14) and (3,25).
            float inset = paint.getStrokeWidth();
            // The path is reused across draws, so it is reset before each trace.
            path.reset();
            path.moveTo(bounds.left + inset, bounds.top + inset);
            path.lineTo(bounds.right - inset, bounds.exactCenterY());
            path.lineTo(bounds.left + inset, bounds.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, because only the stroke is painted and the rest of the bounds stays
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
