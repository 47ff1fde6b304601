/*
 * Looks up the six views of an entry row and stores them in the holder's view_divide, tvYear,
 * tvDay, tvMonth, tvNum and tvTaskName fields; unbind sets them back to null. Each lookup fails
 * with an exception if its id is missing from the row or has another type, so a layout change that
 * drops one of these ids breaks holder creation.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class RedHeartAdapter$RedHeartViewHolder_ViewBinding<T extends RedHeartAdapter.RedHeartViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RedHeartAdapter$RedHeartViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.view_divide = Utils.findRequiredViewAsType(source, R.id.view_divide, "field 'view_divide'", ImageView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        // tvNum is looked up by R.id.text_num rather than an id of the same name; the description
        // string still names the field, so an error message points at tvNum.
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'tvNum'", TextView.class);
        target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tvTaskName, "field 'tvTaskName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Clearing target first makes any second unbind throw, and nulling the fields below lets
        // the views be released while the holder object may live on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_divide = null;
        target.tvYear = null;
        target.tvDay = null;
        target.tvMonth = null;
        target.tvNum = null;
        target.tvTaskName = null;
    }
}
