/*
 * Wires the six view fields of the row holder, one drawee image and five text views, to their
 * views by id when constructed, and sets them back to null on unbind. Each lookup throws if the id
 * is absent from the row or the view has a different type, so the row layout must contain all six
 * views for a holder to be created.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SuccessServeAdapter$SuccessServeViewHolder_ViewBinding<T extends SuccessServeAdapter.SuccessServeViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SuccessServeAdapter$SuccessServeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simpleDraweeView, "field 'simpleDraweeView'", SimpleDraweeView.class);
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'tvProjectName'", TextView.class);
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tvPatientName, "field 'tvPatientName'", TextView.class);
        target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tvPatientAge, "field 'tvPatientAge'", TextView.class);
        target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tvPatientSex, "field 'tvPatientSex'", TextView.class);
        target.tvPatientTime = Utils.findRequiredViewAsType(source, R.id.tvPatientTime, "field 'tvPatientTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target; any further call throws IllegalStateException instead of
        // nulling fields on a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simpleDraweeView = null;
        target.tvProjectName = null;
        target.tvPatientName = null;
        target.tvPatientAge = null;
        target.tvPatientSex = null;
        target.tvPatientTime = null;
    }
}
