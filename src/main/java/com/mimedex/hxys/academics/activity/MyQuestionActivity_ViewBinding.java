/*
 * Connects MyQuestionActivity's three view fields to views found by id in a source view, and
 * clears them again on unbind.
 */
package com.mimedex.hxys.academics.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyQuestionActivity_ViewBinding<T extends MyQuestionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id and type to exist; the quoted field name is
    // used when it does not.
    target.mTextAll = Utils.findRequiredViewAsType(source, R.id.text_all, "field 'mTextAll'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextAll = null;
    target.indicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
