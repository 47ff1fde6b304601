package com.mimedex.hxys.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听
 * <p>
 * Watches the visible part of the activity's window. When more than a sixth of the window is
 * covered from below the keyboard counts as shown, and the covered height (less what was covered
 * while it was hidden, such as a navigation bar) is reported. Only changes are reported. attach and
 * detach must stay paired: a detach-less helper keeps the activity alive through its listener.
 */
public class KeyboardHelper {

    private final Activity activity;

    private KeyboardStatusListener keyboardStatusListener;

    private View decorView;

    private boolean keyboardShown;

    private int keyboardHeight;

    /**
     * Bottom inset seen while the keyboard is hidden.
     */
    private int baseInset;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardStatusListener(KeyboardStatusListener listener) {
        this.keyboardStatusListener = listener;
    }

    /**
     * Starts watching. A second call without detach in between does nothing.
     */
    public void attach() {
        if (decorView != null || activity == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Stops watching; the listener is kept for a later attach.
     */
    public void detach() {
        if (decorView == null) {
            return;
        }
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(layoutListener);
        }
        decorView = null;
    }

    private void checkKeyboard() {
        if (decorView == null) {
            return;
        }
        View root = decorView.getRootView();
        int windowHeight = root.getHeight();
        if (windowHeight == 0) {
            return;
        }
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int inset = Math.max(windowHeight - visible.bottom, 0);
        boolean shown = inset > windowHeight / 6;
        if (shown) {
            int height = inset - baseInset;
            if (!keyboardShown || height != keyboardHeight) {
                keyboardShown = true;
                keyboardHeight = height;
                if (keyboardStatusListener != null) {
                    keyboardStatusListener.onKeyboardShown(height);
                }
            }
        } else {
            baseInset = inset;
            if (keyboardShown) {
                keyboardShown = false;
                if (keyboardStatusListener != null) {
                    keyboardStatusListener.onKeyboardHidden(keyboardHeight);
                }
            }
        }
    }

    public interface KeyboardStatusListener {
        void onKeyboardShown(int height);

        /**
         * Gets the height the keyboard had while shown.
         */
        void onKeyboardHidden(int height);
    }
}
