/*
 * Connects each @BindView field of a VolunteerCertificateActivity to the view with the matching id
 * under the source view, and clears those fields on unbind. The constructor looks up all seven
 * views at once. If a view is absent or has the wrong type, findRequiredViewAsType fails with a
 * message naming the field.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class VolunteerCertificateActivity_ViewBinding<T extends VolunteerCertificateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VolunteerCertificateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mImagePhoto = Utils.findRequiredViewAsType(source, R.id.iv_certificate, "field 'mImagePhoto'", SimpleDraweeView.class);
    target.mImagePhoto_h = Utils.findRequiredViewAsType(source, R.id.iv_certificate_h, "field 'mImagePhoto_h'", SimpleDraweeView.class);
    target.mTextSex = Utils.findRequiredViewAsType(source, R.id.volunteer_sex, "field 'mTextSex'", TextView.class);
    target.mTextBirth = Utils.findRequiredViewAsType(source, R.id.volunteer_birth, "field 'mTextBirth'", TextView.class);
    target.mTextRegion = Utils.findRequiredViewAsType(source, R.id.volunteer_region, "field 'mTextRegion'", TextView.class);
    target.mTextGoodAt = Utils.findRequiredViewAsType(source, R.id.text_good_at, "field 'mTextGoodAt'", TextView.class);
    target.mTextIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'mTextIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; the target itself is
    // cleared last.
    target.mImagePhoto = null;
    target.mImagePhoto_h = null;
    target.mTextSex = null;
    target.mTextBirth = null;
    target.mTextRegion = null;
    target.mTextGoodAt = null;
    target.mTextIntro = null;

    this.target = null;
  }
}
