/*
 * Binds the city-name TextView and the row icon ImageView of a
 * CityListDetailAdapter.CityListDetailHolder through ButterKnife, and nulls both on unbind. Each
 * lookup by id fails with an exception naming the field if the layout lacks that view.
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

public class CityListDetailAdapter$CityListDetailHolder_ViewBinding<T extends CityListDetailAdapter.CityListDetailHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CityListDetailAdapter$CityListDetailHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTv_city_list = Utils.findRequiredViewAsType(source, R.id.tv_city_list, "field 'mTv_city_list'", TextView.class);
        target.mIv_city_list = Utils.findRequiredViewAsType(source, R.id.iv_city_list, "field 'mIv_city_list'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already released, so a repeated unbind throws
        // rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTv_city_list = null;
        target.mIv_city_list = null;

        this.target = null;
    }
}
