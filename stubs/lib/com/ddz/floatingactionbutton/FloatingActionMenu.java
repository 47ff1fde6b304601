// Stand-in for the unserved ddz FloatingActionButton library: only the members this app calls, written from its callers.
package com.ddz.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical menu: the action buttons declared as its children are stacked above a main button
 * the menu adds itself (last, at the bottom). It starts collapsed (actions hidden); a tap on the
 * main button expands or collapses it. Neither collapse animates.
 */
public class FloatingActionMenu extends LinearLayout {

    private final FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML were added after the main button; keep the main button at the bottom.
        removeView(mainButton);
        addView(mainButton);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mainButton) {
            child.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    public void collapseImmediately() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
