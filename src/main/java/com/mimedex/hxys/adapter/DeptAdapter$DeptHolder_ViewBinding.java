/*
 * Binds the department-name TextView of a DeptAdapter.DeptHolder through ButterKnife. The view is
 * found by resource id when the binding is built and set back to null by unbind.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class DeptAdapter$DeptHolder_ViewBinding<T extends DeptAdapter.DeptHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeptAdapter$DeptHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binding, because the second call finds target null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextName = null;

        this.target = null;
    }
}
