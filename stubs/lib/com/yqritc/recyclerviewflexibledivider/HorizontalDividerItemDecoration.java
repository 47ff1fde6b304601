// Stand-in for the unserved recyclerview-flexibledivider library: only the members this app calls, written from its callers.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line of the configured size and colour under every item of a vertical list
 * (inset by the margin on both sides), except where the visibility provider hides it. The same
 * height is reserved below each item through {@link #getItemOffsets}.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int margin;
    private final VisibilityProvider visibilityProvider;

    HorizontalDividerItemDecoration(Builder builder) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(builder.color);
        size = builder.size;
        margin = builder.margin;
        visibilityProvider = builder.visibilityProvider;
    }

    private boolean hidden(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hidden(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hidden(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {

        private final Context context;
        private int color = Color.LTGRAY;
        private int size = 1;
        private int margin;
        private VisibilityProvider visibilityProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        /** Line height from a dimension resource (pixel size). */
        public Builder sizeResId(int sizeId) {
            this.size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        /** Left and right inset from a dimension resource (pixel size). */
        public Builder marginResId(int marginId) {
            this.margin = context.getResources().getDimensionPixelSize(marginId);
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
