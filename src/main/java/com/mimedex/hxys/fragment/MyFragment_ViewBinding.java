/*
 * Binds MyFragment's fields and click handlers to its inflated view, in the Butterknife manner.
 * The constructor looks up 21 views by id and stores them on the target, then attaches one
 * debouncing listener to 15 ids. Some ids, such as rl_my_balance and my_head_img, are bound both
 * as a field and for clicks. unbind nulls the fields, detaches every listener and clears target. A
 * second unbind therefore throws instead of running twice.
 */
package com.mimedex.hxys.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.ItemCanPressView;

/**
 * Binds MyFragment's views and routes every click to its one onButtonClick, which tells the
 * sources apart by id.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The order sets each view's slot in clickViews. The listener does not depend on it, because
   * onButtonClick receives the view itself.
   */
  private static final int[] CLICK_IDS = {R.id.rl_my_doc, R.id.itemMyCertificate, R.id.rl_my_balance,
      R.id.itemMyAsk, R.id.itemMyAnswer, R.id.itemMyShare, R.id.itemMySee, R.id.itemMyCollection,
      R.id.itemSetting, R.id.itemFeedback, R.id.my_head_img, R.id.tv_my_edit, R.id.ll_my_heart,
      R.id.ll_my_follow, R.id.ll_my_followed};

  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  protected T target;

  /** The click views, kept so that unbind can detach their listeners. */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted name identifies the field in that error.
    target.mRl_my_balance = Utils.findRequiredViewAsType(source, R.id.rl_my_balance, "field 'mRl_my_balance'", RelativeLayout.class);
    target.myDocLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_doc_level, "field 'myDocLevel'", TextView.class);
    target.myImage = Utils.findRequiredViewAsType(source, R.id.my_head_img, "field 'myImage'", SimpleDraweeView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.myName, "field 'myName'", TextView.class);
    target.myDepartment = Utils.findRequiredViewAsType(source, R.id.tv_my_dept, "field 'myDepartment'", TextView.class);
    target.myPosition = Utils.findRequiredViewAsType(source, R.id.tv_my_dept_position, "field 'myPosition'", TextView.class);
    target.itemMyCertificate = Utils.findRequiredViewAsType(source, R.id.itemMyCertificate, "field 'itemMyCertificate'", ItemCanPressView.class);
    target.myNotLogin = Utils.findRequiredViewAsType(source, R.id.myNotLogin, "field 'myNotLogin'", TextView.class);
    target.itemMyAsk = Utils.findRequiredViewAsType(source, R.id.itemMyAsk, "field 'itemMyAsk'", ItemCanPressView.class);
    target.itemMyAnswer = Utils.findRequiredViewAsType(source, R.id.itemMyAnswer, "field 'itemMyAnswer'", ItemCanPressView.class);
    target.itemMyShare = Utils.findRequiredViewAsType(source, R.id.itemMyShare, "field 'itemMyShare'", ItemCanPressView.class);
    target.ll_need_login = Utils.findRequiredViewAsType(source, R.id.ll_need_login, "field 'll_need_login'", LinearLayout.class);
    target.myHospital = Utils.findRequiredViewAsType(source, R.id.tv_my_hospital, "field 'myHospital'", TextView.class);
    target.myEdit = Utils.findRequiredViewAsType(source, R.id.tv_my_edit, "field 'myEdit'", TextView.class);
    target.myPoint = Utils.findRequiredViewAsType(source, R.id.iv_my_point, "field 'myPoint'", ImageView.class);
    target.myIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_my_introduce, "field 'myIntroduce'", TextView.class);
    target.myMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_balance_num, "field 'myMoney'", TextView.class);
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance, "field 'myBalance'", TextView.class);
    target.myHeart = Utils.findRequiredViewAsType(source, R.id.tv_my_heart, "field 'myHeart'", TextView.class);
    target.myFollow = Utils.findRequiredViewAsType(source, R.id.tv_my_follow, "field 'myFollow'", TextView.class);
    target.myFollowed = Utils.findRequiredViewAsType(source, R.id.tv_my_followed, "field 'myFollowed'", TextView.class);

    // Debouncing listener: a rapid double tap reaches onButtonClick once rather than twice.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, so onButtonClick can tell the 15 sources apart by its
        // id.
        target.onButtonClick(v);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Every id must exist in the layout, otherwise binding fails here. The label names the
      // method in that error.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onButtonClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call, because clickViews is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment holds none of the bound views, so they cannot be used once unbound.
    target.mRl_my_balance = null;
    target.myDocLevel = null;
    target.myImage = null;
    target.myName = null;
    target.myDepartment = null;
    target.myPosition = null;
    target.itemMyCertificate = null;
    target.myNotLogin = null;
    target.itemMyAsk = null;
    target.itemMyAnswer = null;
    target.itemMyShare = null;
    target.ll_need_login = null;
    target.myHospital = null;
    target.myEdit = null;
    target.myPoint = null;
    target.myIntroduce = null;
    target.myMoney = null;
    target.myBalance = null;
    target.myHeart = null;
    target.myFollow = null;
    target.myFollowed = null;

    for (View view : clickViews) {
      // Removing the listener means a late tap can no longer reach onButtonClick on an unbound
      // fragment.
      view.setOnClickListener(null);
    }
    clickViews = null;

    // Done last, so the guard above sees the bindings as cleared only after all of them are
    // released.
    this.target = null;
  }
}
