/*
 * Receives the start and stop notifications sent by a LifecycleSource.
 */
package com.mimedex.hxys.notify.api;

/**
 * 生命周期监听者
 *
 */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
