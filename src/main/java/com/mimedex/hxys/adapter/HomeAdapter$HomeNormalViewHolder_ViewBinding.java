/*
 * Butter Knife view binding for HomeAdapter's normal row holder: the constructor finds six views
 * in the row by id and assigns them to the holder's fields, and unbind() sets them back to null
 * and drops the holder. The holder's field names do not match the ids they read; for example,
 * mTextType comes from tvTitle and mTextTitle from tvProjectName.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class HomeAdapter$HomeNormalViewHolder_ViewBinding<T extends HomeAdapter.HomeNormalViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeAdapter$HomeNormalViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // If an id is missing or a view has the wrong class, the lookup throws with the quoted
        // field name in the message.
        target.mTextType = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTextType'", TextView.class);
        target.mImageType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'mImageType'", ImageView.class);
        target.mTextDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTextDate'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tvProjectName, "field 'mTextTitle'", TextView.class);
        target.mTextSummary = Utils.findRequiredViewAsType(source, R.id.tvBillDetail, "field 'mTextSummary'", TextView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tvLookIm, "field 'mTextView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled at the end, a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextType = null;
        target.mImageType = null;
        target.mTextDate = null;
        target.mTextTitle = null;
        target.mTextSummary = null;
        target.mTextView = null;

        this.target = null;
    }
}
