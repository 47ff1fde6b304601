package com.mimedex.hxys.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图展示（九宫格）
 * <p>
 * One image is shown across the full width at its own aspect ratio; two or more are shown as square
 * cells, three per row. Tapping an image opens the full-screen viewer at that image.
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMNS = 3;

    private final ArrayList<String> urls = new ArrayList<>();

    private int spacing;

    public MultiImageView(Context context) {
        super(context);
        init();
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the shown images. null or an empty list leaves the view empty; visibility is up to
     * the caller.
     */
    public void setImageUrls(Context context, List<String> imageUrls) {
        removeAllViews();
        urls.clear();
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        urls.addAll(imageUrls);
        if (urls.size() == 1) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            bind(imageView, 0);
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = spacing;
                }
                addView(row, rowParams);
            }
            ImageView cell = new SquareImageView(context);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            if (i % COLUMNS > 0) {
                cellParams.leftMargin = spacing;
            }
            row.addView(cell, cellParams);
            bind(cell, i);
        }
        // Pads the last row so its cells keep the same width as in full rows.
        int rest = urls.size() % COLUMNS;
        for (int i = rest == 0 ? COLUMNS : rest; i < COLUMNS; i++) {
            View filler = new View(context);
            LayoutParams fillerParams = new LayoutParams(0, 0, 1);
            fillerParams.leftMargin = spacing;
            row.addView(filler, fillerParams);
        }
    }

    private void bind(ImageView imageView, final int position) {
        ImageLoader2.INSTANCE.load(imageView, urls.get(position));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ImageDetailsActivity takes the list and a 1-based position.
                Intent intent = new Intent(getContext(), ImageDetailsActivity.class);
                intent.putStringArrayListExtra("image_path", new ArrayList<>(urls));
                intent.putExtra("current_image_position", position + 1);
                intent.putExtra("isShowDelete", false);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * An image cell as tall as it is wide.
     */
    private static class SquareImageView extends AppCompatImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
