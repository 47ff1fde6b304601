/*
 * Connects BrowserActivity's single annotated field to the ProgressWebView under a root view, and
 * clears it again on unbind. The lookup throws if the view is missing or has another type. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ProgressWebView;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.browserWebView = Utils.findRequiredViewAsType(source, R.id.browserWebView, "field 'browserWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.browserWebView = null;

    this.target = null;
  }
}
