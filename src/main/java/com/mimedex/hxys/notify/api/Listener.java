package com.mimedex.hxys.notify.api;

/**
 * 观察者
 *
 */
public interface Listener {
    /**
     * int类型的事件
     *
     * @param event
     */
    void onIntEvent(int event);

    /**
     * 通知的事件
     *
     * @param events
     */
    void onStringEvent(String events);

    /**
     * 无参数事件
     */
    void onEvent();

}
