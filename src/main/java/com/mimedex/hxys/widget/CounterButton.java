package com.mimedex.hxys.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mimedex.hxys.R;

/**
 * 获取验证码的倒计时按钮
 * <p>
 * While idle it shows its own label (get_code when the layout gives none) and reports taps to
 * OnTimerCountClickListener. startTimer disables it and counts down, showing the seconds left;
 * when the time is up or stopTimerCount is called, the idle label comes back and it is enabled
 * again. Callers compare getText() with get_code, so the label must not be changed while idle.
 */
public class CounterButton extends AppCompatButton {

    private long totalMillis = 60000L;

    private long intervalMillis = 1000L;

    private CountDownTimer timer;

    /**
     * The label to restore after counting. Taken when a countdown starts.
     */
    private CharSequence idleText;

    private OnTimerCountClickListener onTimerCountClickListener;

    public CounterButton(Context context) {
        super(context);
        init();
    }

    public CounterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.get_code);
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimerCountClickListener == null || isCounting()) {
                    return;
                }
                CounterClickResult result = onTimerCountClickListener.onTimerCountClick(v);
                if (result != null) {
                    startTimer();
                }
            }
        });
    }

    /**
     * Total time and tick interval in milliseconds; 60000 and 1000 count down from 60 in
     * one-second steps. Takes effect at the next startTimer.
     */
    public void setTimeCount(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    public void setOnTimerCountClickListener(OnTimerCountClickListener listener) {
        this.onTimerCountClickListener = listener;
    }

    /**
     * Starts the countdown from the full time, restarting it if one is running.
     */
    public void startTimer() {
        if (!isCounting()) {
            idleText = getText();
        }
        cancelTimer();
        setEnabled(false);
        showRemaining(totalMillis);
        timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemaining(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                restore();
            }
        };
        timer.start();
    }

    /**
     * Stops a running countdown and shows the idle label again. Does nothing while idle.
     */
    public void stopTimerCount() {
        if (!isCounting()) {
            return;
        }
        cancelTimer();
        restore();
    }

    private boolean isCounting() {
        return timer != null;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showRemaining(long millis) {
        long seconds = (millis + 999) / 1000;
        setText(seconds + "秒后重新获取");
    }

    private void restore() {
        if (idleText != null) {
            setText(idleText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer holds this view; it must not keep ticking after the screen is gone.
        stopTimerCount();
        super.onDetachedFromWindow();
    }

    public interface OnTimerCountClickListener {
        /**
         * Called for a tap while idle. Return null to leave the button as it is, or a result to
         * start the countdown at once.
         */
        CounterClickResult onTimerCountClick(View v);
    }
}
