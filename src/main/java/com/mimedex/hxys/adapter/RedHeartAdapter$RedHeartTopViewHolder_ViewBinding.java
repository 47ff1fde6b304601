/*
 * Binds the header holder's tvCumulationLove field to its text view when constructed and sets it
 * back to null on unbind. The lookup throws if the row has no view with that id or the view is not
 * a TextView, and a second unbind throws IllegalStateException because the target was already
 * cleared.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class RedHeartAdapter$RedHeartTopViewHolder_ViewBinding<T extends RedHeartAdapter.RedHeartTopViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RedHeartAdapter$RedHeartTopViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvCumulationLove = Utils.findRequiredViewAsType(source, R.id.tvCumulationLove, "field 'tvCumulationLove'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCumulationLove = null;
    }
}
