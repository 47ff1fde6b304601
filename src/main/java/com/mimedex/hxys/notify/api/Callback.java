/*
 * Single-method notification with no arguments, invoked by a CallbackSource.
 */
package com.mimedex.hxys.notify.api;

/**
 * 通知回调
 *
 */
public interface Callback {
    void onCallback();
}
