/*
 * Binds the five view fields of a BillDetailAdapter.ViewHolder to child views of its item layout
 * through ButterKnife, and clears them again on unbind. The constructor looks up each view by
 * resource id and casts it to the field's type. If a view is missing, the lookup throws an
 * exception whose message names the field. unbind nulls every field and then the stored target.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class BillDetailAdapter$ViewHolder_ViewBinding<T extends BillDetailAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BillDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'mTextNum'", TextView.class);
        target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_data, "field 'mTextDate'", TextView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
        target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails loudly here instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLayout = null;
        target.mTextNum = null;
        target.mTextDate = null;
        target.mTextName = null;
        target.mTextMoney = null;

        this.target = null;
    }
}
