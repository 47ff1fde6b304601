/*
 * Finds child views by id once per parent and then reuses them, storing a SparseArray from id to
 * view in the parent's tag. The parent's tag must be unset or already hold such an array, since
 * any other tag makes the cast throw ClassCastException.
 */
package com.mimedex.hxys.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views found by id in the parent view's tag.
 */
public class ViewCache {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        SparseArray<View> cache = (SparseArray<View>) parent.getTag();
        if (cache == null) {
            cache = new SparseArray<>();
            parent.setTag(cache);
        }

        View view = cache.get(id);
        // A null lookup result is stored too but reads back as null, so an id absent from the
        // parent is searched again on every call.
        if (view == null) {
            view = parent.findViewById(id);
            cache.put(id, view);
        }

        return (T) view;
    }
}
