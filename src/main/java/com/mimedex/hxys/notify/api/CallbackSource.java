/*
 * Registers and removes Callback objects and triggers their notification.
 */
package com.mimedex.hxys.notify.api;

/**
 * 通知回调源
 *
 */
public interface CallbackSource {
    void addListener(Callback callback);

    void removeListener(Callback callback);

    void notifyCallbacks();
}
