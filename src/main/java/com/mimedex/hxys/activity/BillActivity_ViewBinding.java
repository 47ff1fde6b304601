/*
 * Connects BillActivity's tab indicator and ViewPager fields to their views in the inflated layout
 * and nulls them on unbind. Each view is required with its exact type, and an instance can be
 * unbound only once.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing view or one of another type makes the lookup fail here instead of later.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbind nulls the target at its end, so a repeated call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.indicator = null;
        target.mViewPager = null;

        this.target = null;
    }
}
