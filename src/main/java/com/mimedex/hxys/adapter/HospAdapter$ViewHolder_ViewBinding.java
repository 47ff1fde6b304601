/*
 * Butter Knife view binding for HospAdapter's row holder: the constructor finds the text_name
 * TextView and stores it in mTextName, and unbind() clears that field and the holder reference.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class HospAdapter$ViewHolder_ViewBinding<T extends HospAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HospAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind() a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextName = null;

        this.target = null;
    }
}
