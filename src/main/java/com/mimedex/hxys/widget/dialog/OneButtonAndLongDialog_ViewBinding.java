/*
 * Connects OneButtonAndLongDialog to its layout. Message and title are found and type-checked, and
 * the button is stored and given a debounced listener that calls onButton. unbind clears the three
 * fields, removes that listener, and throws if called a second time.
 */
package com.mimedex.hxys.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class OneButtonAndLongDialog_ViewBinding<T extends OneButtonAndLongDialog> implements Unbinder {
    protected T target;

    private View positiveButtonView;

    @UiThread
    public OneButtonAndLongDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The button's view is kept separately so unbind can detach its listener after the field
        // is nulled.
        view = Utils.findRequiredView(source, R.id.positiveButton, "field 'button' and method 'onButton'");
        target.button = Utils.castView(view, R.id.positiveButton, "field 'button'", TextView.class);
        positiveButtonView = view;
        // Repeat taps that arrive before the listener re-enables are dropped, so onButton does not
        // run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButton(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.message = null;
        target.title = null;
        target.button = null;

        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;

        this.target = null;
    }
}
