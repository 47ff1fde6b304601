/*
 * Connects BottomDialog to its inflated layout. The constructor looks up each required row, stores
 * the three text rows in the dialog's fields, and routes clicks on all four rows to onButtonClick.
 * It keeps its own references to the clicked views so that unbind can detach their listeners after
 * clearing the dialog's fields. unbind may run once per binding.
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

public class BottomDialog_ViewBinding<T extends BottomDialog> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    private View takePhotoView;

    private View selectPhotoView;

    private View cancelPhotoView;

    private View savePhotoView;

    @UiThread
    public BottomDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // missing row stops construction instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.take_photo, "field 'take_photo' and method 'onButtonClick'");
        target.take_photo = Utils.castView(view, R.id.take_photo, "field 'take_photo'", TextView.class);
        takePhotoView = view;
        // The debouncing listener drops further clicks until it re-enables itself, so a double tap
        // does not dispatch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_photo, "field 'select_photo' and method 'onButtonClick'");
        target.select_photo = Utils.castView(view, R.id.select_photo, "field 'select_photo'", TextView.class);
        selectPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_photo, "field 'cancel_photo' and method 'onButtonClick'");
        target.cancel_photo = Utils.castView(view, R.id.cancel_photo, "field 'cancel_photo'", TextView.class);
        cancelPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        // The save row is only wired for clicks; there is no field to assign.
        view = Utils.findRequiredView(source, R.id.savephoto, "method 'onButtonClick'");
        savePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws rather than running on already cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.take_photo = null;
        target.select_photo = null;
        target.cancel_photo = null;

        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        selectPhotoView.setOnClickListener(null);
        selectPhotoView = null;
        cancelPhotoView.setOnClickListener(null);
        cancelPhotoView = null;
        savePhotoView.setOnClickListener(null);
        savePhotoView = null;

        this.target = null;
    }
}
