/*
 * Registers LifecycleListener objects and sends them start and stop notifications.
 */
package com.mimedex.hxys.notify.api;

/**
 * 生命周期管理中心源
 *
 */
public interface LifecycleSource {
    void addListener(LifecycleListener l);

    void removeListener(LifecycleListener l);

    void notifyStart();

    void notifyStop();
}
