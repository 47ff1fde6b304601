/*
 * Connects SettingActivity to its inflated layout. The constructor finds the password row, the
 * about row and the fingerprint checkbox by id and stores them in the activity's fields. It also
 * attaches click listeners to the password, about, update and logout rows, and each one forwards
 * to onListClick. unbind reverses all of this and works only once; a second call throws
 * IllegalStateException.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable rows are kept here so unbind can detach their listeners.
   */
  private View pwdView;

  private View aboutView;

  private View updateView;

  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup fails with an error that quotes this field
    // and method text.
    view = Utils.findRequiredView(source, R.id.person_pwd, "field 'mTextPwd' and method 'onListClick'");
    target.mTextPwd = Utils.castView(view, R.id.person_pwd, "field 'mTextPwd'", TextView.class);
    pwdView = view;
    // The debouncing listener ignores a click that follows too quickly after another, so a double
    // tap does not run onListClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_about, "field 'mTextAbout' and method 'onListClick'");
    target.mTextAbout = Utils.castView(view, R.id.person_about, "field 'mTextAbout'", TextView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
    // The checkbox gets no click binding; its change listener is attached in prepareContentData.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.person_update, "method 'onListClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_logout, "method 'onListClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextPwd = null;
    target.mTextAbout = null;
    target.toggleButton = null;

    pwdView.setOnClickListener(null);
    pwdView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
