/*
 * Connects CustomDialog to its layout. Title, message and the container are looked up and cast in
 * one step. The two buttons are stored and given debounced click listeners that call onButton. The
 * button views are also kept here so unbind can remove those listeners; unbind clears all five
 * dialog fields and may run only once.
 */
package com.mimedex.hxys.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class CustomDialog_ViewBinding<T extends CustomDialog> implements Unbinder {
    protected T target;

    private View positiveButtonView;

    private View negativeButtonView;

    @UiThread
    public CustomDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and type-checks, failing with the description if the
        // id is absent or the view is not a TextView.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextTitle'", TextView.class);
        target.mTextMess = Utils.findRequiredViewAsType(source, R.id.message, "field 'mTextMess'", TextView.class);
        // Looked up as a plain View first because the same view feeds both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.positiveButton, "field 'mTextPositive' and method 'onButton'");
        target.mTextPositive = Utils.castView(view, R.id.positiveButton, "field 'mTextPositive'", TextView.class);
        positiveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.negativeButton, "field 'mTextNegative' and method 'onButton'");
        target.mTextNegative = Utils.castView(view, R.id.negativeButton, "field 'mTextNegative'", TextView.class);
        negativeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton(v);
            }
        });
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a repeat call, since the target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextTitle = null;
        target.mTextMess = null;
        target.mTextPositive = null;
        target.mTextNegative = null;
        target.mLayout = null;

        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;
        negativeButtonView.setOnClickListener(null);
        negativeButtonView = null;

        this.target = null;
    }
}
