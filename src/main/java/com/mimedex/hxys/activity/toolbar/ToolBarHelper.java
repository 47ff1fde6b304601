/*
 * Builds a full-screen FrameLayout that holds an activity's content layout with a toolbar inflated
 * over it. The constructor's order matters: the content is added first and the toolbar second, so
 * the toolbar is drawn above the content. The content is pushed down by the bar height unless the
 * theme sets windowActionBarOverlay. ToolBarActivity reads the result through getContainer and
 * getToolBar.
 */
package com.mimedex.hxys.activity.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.hxys.R;

/**
 * 功能：将在actvity中的操作都移到这里
 */


public class ToolBarHelper {
    private Context context;
    private FrameLayout container;
    private View contentView;
    private LayoutInflater inflater;
    private Toolbar toolBar;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView imageView;

    /**
     * Only index 0, the overlay flag, is read below; the top margin comes from R.dimen.bar_size.
     */
    private static int[] themeAttrs = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    public ToolBarHelper(Context mcontext, int layoutId) {
        this.context = mcontext;
        inflater = LayoutInflater.from(context);
        createContainer();
        addContent(layoutId);
        initToolBar();
    }

    private void createContainer() {
        container = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
    }

    private void initToolBar() {
        // inflate with container as root attaches the layout and returns the container, so
        // findViewById is needed to reach the Toolbar itself.
        toolBar = (Toolbar) inflater.inflate(R.layout.activity_toolbar, container).findViewById(R.id.id_tool_bar);

    }

    private void addContent(int layoutId) {
        contentView = inflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        TypedArray a = context.getTheme().obtainStyledAttributes(themeAttrs);
        boolean overLay = a.getBoolean(0, false);
        int size = (int) context.getResources().getDimension(R.dimen.bar_size);

        // The TypedArray is recycled once the flag is read and must not be touched afterwards.
        a.recycle();

        // For example, with overlay false and bar_size 56dp, the content starts 56dp below the
        // top; the int cast truncates the pixel value. With overlay true, the margin is 0 and the
        // content sits under the toolbar.
        params.topMargin = overLay ? 0 : size;

        container.addView(contentView, params);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public Toolbar getToolBar() {
        return toolBar;
    }


}
