/*
 * Binds the photo, name, department and header views of a doctor row into a
 * DoctorAdapter.DoctorHolder, and releases them. The constructor assigns each view found by id
 * under source. unbind nulls the four fields and then the target, so it can run only once per
 * instance.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DoctorAdapter$DoctorHolder_ViewBinding<T extends DoctorAdapter.DoctorHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DoctorAdapter$DoctorHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mTextDept = Utils.findRequiredViewAsType(source, R.id.text_dept, "field 'mTextDept'", TextView.class);
        // The view with this id must be a LinearLayout, or the lookup fails with an exception
        // naming mLayoutHeader.
        target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat call throws, since the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.draweeView = null;
        target.mTextName = null;
        target.mTextDept = null;
        target.mLayoutHeader = null;

        this.target = null;
    }
}
