/*
 * Connects BaseHomeTopActivity's list, empty-state container and empty-message text to their views
 * in the inflated layout, and nulls all three on unbind. Binding fails fast if a required view is
 * missing, and a second unbind throws.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.R;

public class BaseHomeTopActivity_ViewBinding<T extends BaseHomeTopActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaseHomeTopActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the right type; the string names the field
        // in the error message.
        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.recycler_empty = Utils.findRequiredViewAsType(source, R.id.recycler_empty, "field 'recycler_empty'", LinearLayout.class);
        target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTextEmpty'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so calling it twice reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xRecyclerView = null;
        target.recycler_empty = null;
        target.mTextEmpty = null;

        this.target = null;
    }
}
