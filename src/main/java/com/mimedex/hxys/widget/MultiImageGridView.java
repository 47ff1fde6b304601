package com.mimedex.hxys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的图片网格
 * <p>
 * A GridView that is as tall as all its rows, for use inside a ScrollView, where a normal GridView
 * would show a single row.
 */
public class MultiImageGridView extends GridView {

    public MultiImageGridView(Context context) {
        super(context);
    }

    public MultiImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
