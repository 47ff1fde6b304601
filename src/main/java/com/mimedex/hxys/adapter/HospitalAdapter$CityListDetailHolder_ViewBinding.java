/*
 * Butter Knife view binding for HospitalAdapter's city row holder: it looks up the tv_city_list
 * text and the iv_city_list image by id and assigns them to the holder. unbind() sets both back to
 * null and forgets the holder.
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

public class HospitalAdapter$CityListDetailHolder_ViewBinding<T extends HospitalAdapter.CityListDetailHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HospitalAdapter$CityListDetailHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required; a missing id or a view of the wrong class throws with the
        // quoted field name in the message.
        target.mTv_city_list = Utils.findRequiredViewAsType(source, R.id.tv_city_list, "field 'mTv_city_list'", TextView.class);
        target.mIv_city_list = Utils.findRequiredViewAsType(source, R.id.iv_city_list, "field 'mIv_city_list'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTv_city_list = null;
        target.mIv_city_list = null;

        this.target = null;
    }
}
