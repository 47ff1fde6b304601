/*
 * Points DeptFirstActivity's recyclerView field at the layout view with that id, and clears the
 * field again on unbind.
 */
package com.mimedex.hxys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimedex.hxys.R;

public class DeptFirstActivity_ViewBinding<T extends DeptFirstActivity> implements Unbinder {
	protected T target;

	@UiThread
	public DeptFirstActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if the layout has no such view or it is not a RecyclerView, and names the field
		// in the message.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind fails here, because target was cleared by the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;

		this.target = null;
	}
}
