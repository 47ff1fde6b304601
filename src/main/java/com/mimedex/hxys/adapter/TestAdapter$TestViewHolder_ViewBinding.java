/*
 * Binds the holder's text1 field to the platform android.R.id.text1 view in the row when
 * constructed and sets it to null on unbind. A missing or mistyped view throws at binding time,
 * and unbinding twice throws IllegalStateException.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TestAdapter$TestViewHolder_ViewBinding<T extends TestAdapter.TestViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TestAdapter$TestViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text1 = null;
    }
}
