/*
 * Wires six entry views of the about screen to AboutActivity.onButtonClick and undoes that wiring
 * on unbind. The constructor keeps each view in its own field so unbind can remove the click
 * listener from exactly those views; target is cleared last, which marks the binding as spent.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * References to the clicked views, held only so unbind can detach their listeners.
   */
  private View viewItemFunction;

  private View viewItemProtocol;

  private View viewItemSecret;

  private View viewItemVersion;

  private View viewItemSupport;

  private View viewItemUs;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming onButtonClick in the message, so every item view
    // must exist in the source.
    view = Utils.findRequiredView(source, R.id.itemFunction, "method 'onButtonClick'");
    viewItemFunction = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has finished
    // the current one; the view is passed on so onButtonClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemProtocol, "method 'onButtonClick'");
    viewItemProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemSecret, "method 'onButtonClick'");
    viewItemSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemVersion, "method 'onButtonClick'");
    viewItemVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemSupport, "method 'onButtonClick'");
    viewItemSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemUs, "method 'onButtonClick'");
    viewItemUs = view;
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
    // A second unbind call fails here rather than dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewItemFunction.setOnClickListener(null);
    viewItemFunction = null;
    viewItemProtocol.setOnClickListener(null);
    viewItemProtocol = null;
    viewItemSecret.setOnClickListener(null);
    viewItemSecret = null;
    viewItemVersion.setOnClickListener(null);
    viewItemVersion = null;
    viewItemSupport.setOnClickListener(null);
    viewItemSupport = null;
    viewItemUs.setOnClickListener(null);
    viewItemUs = null;

    // Nulled last, after the listeners are detached, so the null check above works as the spent
    // flag.
    this.target = null;
  }
}
