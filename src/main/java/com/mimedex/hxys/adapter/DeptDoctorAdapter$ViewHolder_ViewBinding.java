/*
 * Binds the avatar image view, the name TextView and the info TextView of a
 * DeptDoctorAdapter.ViewHolder through ButterKnife. The constructor looks up each one by id. The
 * Fresco SimpleDraweeView is cast to its type in the same way as the text views.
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

public class DeptDoctorAdapter$ViewHolder_ViewBinding<T extends DeptDoctorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public DeptDoctorAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.mTextname = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextname'", TextView.class);
        target.mTextInfo = Utils.findRequiredViewAsType(source, R.id.text_info, "field 'mTextInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target after nulling all three
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.draweeView = null;
        target.mTextname = null;
        target.mTextInfo = null;

        this.target = null;
    }
}
