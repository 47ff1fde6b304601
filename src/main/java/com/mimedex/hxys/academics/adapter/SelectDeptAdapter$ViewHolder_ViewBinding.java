/*
 * Connects the mTextName field of SelectDeptAdapter.ViewHolder to the text_name view of its row,
 * and unbind clears it again. findRequiredViewAsType throws if the id is missing or the view is
 * not a TextView, and a second unbind throws IllegalStateException.
 */
package com.mimedex.hxys.academics.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class SelectDeptAdapter$ViewHolder_ViewBinding<T extends SelectDeptAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SelectDeptAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextName = null;

        this.target = null;
    }
}
