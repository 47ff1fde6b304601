package com.mimedex.hxys.util.fingerprint;

import android.os.Handler;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.mimedex.hxys.activity.SetLockActivity;

/**
 * 指纹识别回调
 * <p>
 * Turns each authentication result into a message for the lock screen's handler: what is one of
 * SetLockActivity.MSG_AUTH_SUCCESS / MSG_AUTH_FAILED / MSG_AUTH_ERROR / MSG_AUTH_HELP (SetLockActivity1
 * uses the same values), and arg1 carries the error or help code.
 */
public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    private final Handler handler;

    public FingerprintAuthCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        send(SetLockActivity.MSG_AUTH_ERROR, errMsgId);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        send(SetLockActivity.MSG_AUTH_HELP, helpMsgId);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        send(SetLockActivity.MSG_AUTH_SUCCESS, 0);
    }

    @Override
    public void onAuthenticationFailed() {
        send(SetLockActivity.MSG_AUTH_FAILED, 0);
    }

    private void send(int what, int arg1) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }
}
