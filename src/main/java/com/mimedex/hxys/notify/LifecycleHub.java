/*
 * Sends start and stop notifications to registered LifecycleListener objects through one lazily
 * created shared hub. notifyStart calls each onStart and notifyStop calls each onStop, in
 * registration order.
 */
package com.mimedex.hxys.notify;

import com.mimedex.hxys.notify.api.LifecycleListener;
import com.mimedex.hxys.notify.api.LifecycleSource;

import java.util.Vector;

/**
 * 生命周期管理中心
 *
 */
public class LifecycleHub implements LifecycleSource {
    private static LifecycleHub instance;

    public static LifecycleHub getInstance() {
        if (instance == null) {
            instance = new LifecycleHub();
        }
        return instance;
    }

    private Vector<LifecycleListener> listeners = new Vector<>();
    @Override
    public void addListener(LifecycleListener l) {
        // No duplicate check: a listener added twice receives each notification twice.
        listeners.add(l);
    }

    @Override
    public void removeListener(LifecycleListener l) {
        listeners.remove(l);
    }

    @Override
    public void notifyStart() {
        // Walks the live list, so a listener must not add or remove registrations from onStart or
        // onStop.
        for (LifecycleListener l : listeners) {
            l.onStart();
        }
    }

    @Override
    public void notifyStop() {
        for (LifecycleListener l : listeners) {
            l.onStop();
        }
    }


    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }
}
