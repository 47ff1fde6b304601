/*
 * Connects the holder's mTextName field to the row's text_name view when constructed and clears it
 * on unbind. The lookup throws if the row lacks a TextView with that id, and a second unbind
 * throws IllegalStateException because the target was already cleared.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class TitleAdapter$ViewHolder_ViewBinding<T extends TitleAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TitleAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextName = null;
    }
}
