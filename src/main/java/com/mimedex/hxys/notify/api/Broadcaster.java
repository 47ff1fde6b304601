/*
 * Registers Listener objects and dispatches int, String or argument-free events to them.
 */
package com.mimedex.hxys.notify.api;

/**
 * 广播发送器
 *
 */
public interface Broadcaster {
    void addListener(Listener l);

    void removeListener(Listener l);

    void dispatchIntEvent(int event);

    void dispatchEvent();

    void dispatchStringEvent(String event);
}
