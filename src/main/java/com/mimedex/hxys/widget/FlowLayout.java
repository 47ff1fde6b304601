/*
 * Lays out child views in rows that wrap, whether they are added directly or produced by an
 * Adapter. setAdapter registers an observer whose onChanged rebuilds the children through
 * populate. onMeasure and onLayout then walk the same children with the same spacing and wrap
 * rule, so the rows counted while measuring match the rows placed during layout. Both passes cast
 * to MarginLayoutParams, which the overridden layout-param methods guarantee.
 */
package com.mimedex.hxys.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局（标签云）
 * <p>
 * Children are placed left to right and wrap to a new row when the next one does not fit. With an
 * adapter, the children are the adapter's views, rebuilt on each data change (existing children
 * are passed back as convert views). Margins of the children are honoured.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Horizontal and vertical gaps in pixels, added only between neighbours and never before the
     * first child of a row or above the first row.
     */
    private int horizontalSpacing;

    private int verticalSpacing;

    private Adapter adapter;

    /**
     * Registered only while an adapter is set, so populate here always has a non-null adapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            removeAllViews();
        }
    };

    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
    }

    /**
     * Shows one child per adapter item. null removes all children.
     */
    public void setAdapter(Adapter adapter) {
        // Unregistering first keeps a replaced adapter from still rebuilding this layout when its
        // data changes.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter == null) {
            removeAllViews();
            return;
        }
        adapter.registerDataSetObserver(dataSetObserver);
        populate();
    }

    /**
     * Old children are collected before removeAllViews so that the adapter can reuse the view at
     * the same index as convertView. Extra indices get null, and surplus old views are dropped.
     */
    private void populate() {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View child = adapter.getView(i, convertView, this);
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with a 300px line, 10px spacing and three 120px children: needed is 120,
            // then 250, then 380, which exceeds 300. The third child starts row two with lineWidth
            // 120, and usedWidth becomes 250.
            int needed = lineWidth == 0 ? childWidth : lineWidth + horizontalSpacing + childWidth;
            // The lineWidth > 0 check puts a child wider than the line alone on its own row,
            // rather than leaving an empty row before it.
            if (lineWidth > 0 && needed > maxLineWidth) {
                totalHeight += (firstLine ? 0 : verticalSpacing) + lineHeight;
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // A row is only closed when a later child overflows, so the last open row is added here.
        // With no visible children the content height stays 0.
        if (lineWidth > 0) {
            totalHeight += (firstLine ? 0 : verticalSpacing) + lineHeight;
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x already includes the spacing after the previous child, so x + childWidth > maxRight is
        // the same test as needed > maxLineWidth in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params are converted by generateLayoutParams(LayoutParams), with plain ones
        // getting zero margins.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    private int dp(float dp) {
        // The result is truncated: for example, 10dp at density 1.75 gives 17.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
