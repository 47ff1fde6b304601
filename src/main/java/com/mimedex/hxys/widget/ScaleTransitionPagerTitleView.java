package com.mimedex.hxys.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 选中时放大的Tab标题
 * <p>
 * Shows the selected tab at full size and the others slightly smaller, animating between the two
 * as the selection changes. Colours are handled by SimplePagerTitleView.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.85f;

    private static final long DURATION = 200;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        animate().scaleX(MIN_SCALE).scaleY(MIN_SCALE).setDuration(DURATION).start();
    }
}
