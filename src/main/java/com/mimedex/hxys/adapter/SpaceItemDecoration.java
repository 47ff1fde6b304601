/*
 * Gives every item equal left, right and bottom offsets taken from the item_margin dimension and
 * no top offset, so adjacent items are separated by one margin. The no-argument constructor leaves
 * spacing at 0, which gives no offsets at all.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mimedex.hxys.R;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
    }

    public SpaceItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(spacing, 0, spacing, spacing);
    }
}
