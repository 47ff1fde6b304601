/*
 * The icon and title views are built in code by init, so this button needs no layout resource. The
 * two drawables, the selected flag and the index are plain fields. updateState turns the drawables
 * and the flag into what is shown, and each setter that changes them calls it, so the setters can
 * be called in any order. A tap looks up the hosting MainActivity through the context chain and
 * passes it the stored index.
 */
package com.mimedex.hxys.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.MainActivity;

/**
 * 首页底部的Tab按钮
 * <p>
 * An icon above a title. setSelectedButton switches between the selected and unselected icon and
 * between the brand red and grey title. A tap shows this tab's page through
 * MainActivity.setFragmentIndicator(index), which also updates all four buttons.
 */
public class TabMenuButton extends LinearLayout {

    private ImageView imageView;

    private TextView titleView;

    private Drawable selectedImage;

    private Drawable unselectedImage;

    private boolean selectedButton;

    private int index;

    public TabMenuButton(Context context) {
        super(context);
        init(context);
    }

    public TabMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Icon side of 24dp in pixels; for example, at a density of 3 this is 72 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(size, size));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An eighth of the icon size: 3dp, or 9 px when the icon is 72 px.
        titleParams.topMargin = size / 8;
        addView(titleView, titleParams);

        // The index is read when the tap happens, so setIndex may be called after this; without it
        // the tab reports 0.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = findMainActivity(getContext());
                if (activity != null) {
                    activity.setFragmentIndicator(index);
                }
            }
        });
        // Before any drawable is set, this shows no icon and a grey, unselected title.
        updateState();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The page this tab shows, 0 to 3.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelectedImage(Drawable drawable) {
        this.selectedImage = drawable;
        updateState();
    }

    public void setUnselectedImage(Drawable drawable) {
        this.unselectedImage = drawable;
        updateState();
    }

    public void setSelectedButton(boolean selected) {
        this.selectedButton = selected;
        updateState();
    }

    private void updateState() {
        imageView.setImageDrawable(selectedButton ? selectedImage : unselectedImage);
        titleView.setTextColor(ContextCompat.getColor(getContext(),
                selectedButton ? R.color.color_e60012 : R.color.color_727171));
        // setSelected is also applied to the view itself so that selector-based backgrounds or
        // drawables follow the same state as the icon and title.
        setSelected(selectedButton);
    }

    /**
     * A view's context may be a wrapper, such as a themed one, around the activity, so base
     * contexts are unwrapped until a MainActivity turns up. The loop stops at the first context
     * that is not a ContextWrapper and returns null, in which case a tap does nothing.
     */
    private static MainActivity findMainActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
