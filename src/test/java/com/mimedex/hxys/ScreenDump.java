/*
 * Turns an activity's window into text. The first line gives the activity's class and title; then
 * each view of the decor tree gets one line, depth-first in child order, indented two spaces per
 * level of depth.
 */
package com.mimedex.hxys;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Prints a view tree as indented text: class, id name, bounds, visibility, text. */
public final class ScreenDump {
    private ScreenDump() {}

    public static String dump(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("Activity ").append(activity.getClass().getName())
          .append(" title=\"").append(activity.getTitle()).append("\"\n");
        dump(activity.getWindow().getDecorView(), 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        // A view without an id prints none. For an id with no resource entry, the name lookup
        // throws and the raw id is printed in hex instead.
        if (v.getId() != View.NO_ID) {
            try {
                Resources r = v.getResources();
                sb.append(" #").append(r.getResourcePackageName(v.getId())).append(":id/")
                  .append(r.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Bounds are left and top relative to the parent, then width x height, for example " [0,48
        // 400x56]".
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        // Only hidden states get a mark, so a line with no mark is a VISIBLE view.
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        // Subclasses of TextView, such as EditText and Button, print their text too.
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }
}
