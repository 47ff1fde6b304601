/*
 * Looks up ProjectIntroduceActivity's bound views by id in the source view and stores them in its
 * fields. It also sends back-button clicks to onBackPress(). unbind() reverses all of this exactly
 * once.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProjectIntroduceActivity_ViewBinding<T extends ProjectIntroduceActivity> implements Unbinder {
  protected T target;

  private View backButton;

  @UiThread
  public ProjectIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // and the quoted field name appears in the error message.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'indicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mViewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.bar_right_text, "field 'right'", TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_image, "field 'draweeView'", SimpleDraweeView.class);
    backButton = Utils.findRequiredView(source, R.id.bar_back, "method 'onBackPress'");
    // The debouncing listener drops rapid repeat taps, so finish() is not triggered several times
    // in a row.
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;
    target.mViewPager = null;
    target.title = null;
    target.right = null;
    target.draweeView = null;

    // Clearing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the activity alive.
    backButton.setOnClickListener(null);
    backButton = null;

    this.target = null;
  }
}
