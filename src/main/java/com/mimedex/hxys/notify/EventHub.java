/*
 * Sends int, String and argument-free events to every registered Listener, in registration order,
 * through one lazily created shared instance. Each dispatch method calls the matching Listener
 * method once per registration.
 */
package com.mimedex.hxys.notify;

import com.mimedex.hxys.notify.api.Broadcaster;
import com.mimedex.hxys.notify.api.Listener;

import java.util.Vector;

/**
 * 事件中心
 * 类型为int,String
 *
 */
public class EventHub implements Broadcaster {

    private static EventHub instance;

    private Vector<Listener> listeners = new Vector<>();

    public static EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    @Override
    public void addListener(Listener l) {
        // Duplicates are allowed: a listener added twice is called twice per dispatch, and one
        // removeListener call removes only its first occurrence.
        listeners.add(l);
    }

    @Override
    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    @Override
    public void dispatchIntEvent(int event) {
        // Listeners are called in registration order, over a copy, so a callback may add or remove
        // listeners.
        for (Listener l : new Vector<>(listeners)) {
            l.onIntEvent(event);
        }
    }

    @Override
    public void dispatchEvent() {
        for (Listener l : new Vector<>(listeners)) {
            l.onEvent();
        }
    }

    @Override
    public void dispatchStringEvent(String event) {
        for (Listener l : new Vector<>(listeners)) {
            l.onStringEvent(event);
        }
    }

    /**
     * Drops every registration; later dispatches reach no listener until new ones are added.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }
}
