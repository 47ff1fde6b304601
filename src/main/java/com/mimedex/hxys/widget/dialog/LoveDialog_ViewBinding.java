/*
 * Connects LoveDialog to its layout by assigning its six option and button views. It attaches no
 * click listeners, since LoveDialog wires its own in initView. unbind nulls those fields and
 * throws if called again.
 */
package com.mimedex.hxys.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class LoveDialog_ViewBinding<T extends LoveDialog> implements Unbinder {
    protected T target;

    @UiThread
    public LoveDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with its description if the id is missing or the view has the wrong
        // type, so a partial binding is never produced.
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'mText1'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(source, R.id.text_3, "field 'mText3'", TextView.class);
        target.mText5 = Utils.findRequiredViewAsType(source, R.id.text_5, "field 'mText5'", TextView.class);
        target.mTextFree = Utils.findRequiredViewAsType(source, R.id.text_free, "field 'mTextFree'", TextView.class);
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the fields are cleared; listeners set by LoveDialog stay on the views.
        target.mText1 = null;
        target.mText3 = null;
        target.mText5 = null;
        target.mTextFree = null;
        target.mBtnLeft = null;
        target.mBtnRight = null;

        this.target = null;
    }
}
