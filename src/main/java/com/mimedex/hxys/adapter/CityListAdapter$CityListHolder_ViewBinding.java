/*
 * Binds the single city-name TextView of a CityListAdapter.CityListHolder through ButterKnife. The
 * constructor looks it up by resource id, and unbind clears it again.
 */
package com.mimedex.hxys.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class CityListAdapter$CityListHolder_ViewBinding<T extends CityListAdapter.CityListHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CityListAdapter$CityListHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTv_city_list = Utils.findRequiredViewAsType(source, R.id.tv_city_list, "field 'mTv_city_list'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guards against unbinding twice, because the first call sets target to null as its
        // last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTv_city_list = null;

        this.target = null;
    }
}
