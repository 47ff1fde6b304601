/*
 * Butter Knife view binding for HomeAdapter's small-logo row holder: the constructor resolves nine
 * views by id and unbind() releases them. The views include the RelativeLayout that the adapter
 * attaches its row click handler to. Every bound field is required, so each id must exist in that
 * row's layout or construction throws.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeAdapter$HomeSmallLogoViewHolder_ViewBinding<T extends HomeAdapter.HomeSmallLogoViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeAdapter$HomeSmallLogoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mImageType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'mImageType'", ImageView.class);
        target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
        target.mTextDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'mTextDate'", TextView.class);
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
        target.mImageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
        target.mTextSummary = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'mTextSummary'", TextView.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // mLayout is the row container that receives the adapter's click listener, and it is
        // looked up last, after the eight other views have already been assigned.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This check guards against unbinding twice, because target is cleared at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageType = null;
        target.mTextType = null;
        target.mTextDate = null;
        target.draweeView = null;
        target.mTextView = null;
        target.mImageClose = null;
        target.mTextSummary = null;
        target.mTextTitle = null;
        target.mLayout = null;

        // Clearing target marks this binding as spent for the null check above.
        this.target = null;
    }
}
