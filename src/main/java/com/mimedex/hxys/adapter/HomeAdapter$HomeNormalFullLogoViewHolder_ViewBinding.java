/*
 * Butter Knife view binding for HomeAdapter's full-logo row holder: the constructor looks up seven
 * views in the inflated row by id and stores each one in the matching holder field. unbind()
 * clears those fields and its own target reference. The constructor must run before the holder's
 * fields are read, and unbind() may be called only once per binding.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeAdapter$HomeNormalFullLogoViewHolder_ViewBinding<T extends HomeAdapter.HomeNormalFullLogoViewHolder> implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null once unbind() has run, which is how
     * a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public HomeAdapter$HomeNormalFullLogoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // row or the view is not of the given class, so binding stops partway and leaves the
        // earlier fields assigned.
        target.mImageType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'mImageType'", ImageView.class);
        target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
        target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
        target.mImageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageType = null;
        target.mTextType = null;
        target.mTextDate = null;
        target.draweeView = null;
        target.mTextView = null;
        target.mImageClose = null;
        target.mTextTitle = null;

        this.target = null;
    }
}
