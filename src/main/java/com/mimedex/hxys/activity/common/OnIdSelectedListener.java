/*
 * Callback through which a chosen item is reported by its long id.
 */
package com.mimedex.hxys.activity.common;

public interface OnIdSelectedListener {
    void onIdSelected(long id);
}
