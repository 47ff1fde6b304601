/*
 * Keeps one shared list of Callback objects, created lazily by getInstance, and calls each one's
 * onCallback in registration order on notifyCallbacks. Adding a callback that is already present
 * is ignored.
 */
package com.mimedex.hxys.notify;

import com.mimedex.hxys.notify.api.Callback;
import com.mimedex.hxys.notify.api.CallbackSource;

import java.util.Vector;

/**
 * 实现Callback的通知源
 *
 */
public class CallbackHub implements CallbackSource {
    private static CallbackHub instance;

    public static CallbackHub getInstance() {
        if (instance == null) {
            instance = new CallbackHub();
        }
        return instance;
    }

    private Vector<Callback> listeners = new Vector<>();

    @Override
    public void addListener(Callback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    @Override
    public void removeListener(Callback callback) {
        if (listeners.contains(callback)) {
            listeners.remove(callback);
        }
    }

    @Override
    public void notifyCallbacks() {
        // Iterates the live list, so callbacks must not add or remove listeners during
        // notification; the Vector iterator would throw ConcurrentModificationException.
        for (Callback l : listeners) {
            l.onCallback();
        }
    }
}
