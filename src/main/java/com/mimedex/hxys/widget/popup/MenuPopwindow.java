package com.mimedex.hxys.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mimedex.hxys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单
 * <p>
 * A list of one-line entries dropped down under an anchor. While it shows, the activity's window is
 * dimmed through its alpha; the caller's dismiss listener sets the alpha back to 1. A tap outside
 * or Back closes it; an entry tap only reaches the listener, which closes it itself.
 */
public class MenuPopwindow extends PopupWindow {

    private final Activity activity;

    private final ListView listView;

    public MenuPopwindow(Activity activity, List<String> items) {
        super(activity);
        this.activity = activity;
        final List<String> menuItems = items == null ? new ArrayList<String>() : new ArrayList<>(items);

        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.color_d9d9d9)));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return menuItems.size();
            }

            @Override
            public Object getItem(int position) {
                return menuItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(parent.getContext());
                    int padding = dp(12);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_3e3a39));
                    textView.setSingleLine();
                }
                textView.setText(menuItems.get(position));
                return textView;
            }
        });

        setContentView(listView);
        setWidth(dp(120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for outside taps and Back to close the window on older systems.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Drops the menu down under the anchor, at least as wide as the anchor, and dims the window.
     * Closes it instead if it is already showing.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        setWidth(Math.max(anchor.getWidth(), dp(120)));
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        showAsDropDown(anchor, 0, 0);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }
}
