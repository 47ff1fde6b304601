package com.mimedex.hxys.widget;

/**
 * 倒计时按钮点击的结果
 * <p>
 * Returned from CounterButton.OnTimerCountClickListener.onTimerCountClick. Returning null leaves
 * the button as it is (the caller starts the countdown itself once its request succeeds); returning
 * any instance makes the button start its countdown right away.
 */
public final class CounterClickResult {
}
