/*
 * A four-digit PIN lock screen that sets a PIN, checks it, and can add fingerprint unlock.
 * prepareContentData reads preferences to choose a mode (0 set, 1 verify, 2 verify with
 * fingerprint), shows the matching prompt and, in mode 2, starts fingerprint authentication. The
 * TextWatcher drives the rest: once the field holds four characters it checks the entry against
 * the stored PIN or, in set mode, runs a confirm-then-re-enter step. Fingerprint results come in
 * as messages on handler. A match of either kind ends in startBillActivity, which opens the next
 * screen and finishes this one. handler1 reopens the keyboard 200 ms after dialogs close and on
 * resume.
 */
package com.mimedex.hxys.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.util.fingerprint.FingerprintAuthCallback;
import com.mimedex.hxys.util.fingerprint.FingerprintCipher;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.dialog.OneButtonAndLongDialog;
import com.mimedex.hxys.widget.inter.DialogListeners.NegativeClickListener;
import com.mimedex.hxys.widget.inter.DialogListeners.PositiveClickListener;

public class SetLockActivity extends ToolBarActivity {
    /**
     * 指纹识别成功
     */
    public static final int MSG_AUTH_SUCCESS = 100;
    /**
     * 指纹识别失败
     */
    public static final int MSG_AUTH_FAILED = 101;
    /**
     * 指纹识别错误，有错误码
     */
    public static final int MSG_AUTH_ERROR = 102;
    /**
     * 指纹识别帮助，有帮助码
     */
    public static final int MSG_AUTH_HELP = 103;
    /**
     * Hidden in mode 0 by checkStatus, since there is no PIN to recover yet.
     */
    @BindView(R.id.text_forget)
    TextView mTextForget;
    @BindView(R.id.edit_psw)
    EditText mEditPsw;
    /**
     * Prompt line whose text checkStatus and the dialog callbacks switch between set, verify and
     * input wording.
     */
    @BindView(R.id.text)
    TextView mTextView;
    /**
     * Holds only the fingerprint opt-in dialog from showOpenFringerDialog, which onActivityResult
     * dismisses. showConfirmDialog uses its own local dialog of the same name.
     */
    private CustomDialog dialog;
    private PrefsHelper preferencesUtil;
    /**
     * False during the first entry of a new PIN. The confirm dialog sets it true, so the next four
     * digits are compared with the PIN just saved.
     */
    private boolean verify = false;
    /**
     * Chosen once in prepareContentData and left at 0 when neither fingerprint nor lock is on. It
     * becomes 1 after a new PIN is confirmed, so later entries are checked rather than set again.
     */
    private int status = 0; // 0 设置密码，1验证密码 2 普通校验（可带指纹）
    private FingerprintManagerCompat fingerprintManager = null;
    /**
     * Stays null when there is no fingerprint hardware or no enrolled fingerprint, because
     * initFinger creates it only in the enrolled branch.
     */
    private FingerprintAuthCallback myAuthCallback = null;
    private CancellationSignal   cancellationSignal   = null;
    /**
     * -1 means the intent carried no such extra. startBillActivity uses id to pick where to go.
     */
    private long                        id           = -1, projectId = -1;
    /**
     * Receives the MSG_AUTH_* codes from FingerprintAuthCallback. Success drops
     * cancellationSignal so that the next startAuthenticate creates a new one. Failure, error
     * and help messages keep it.
     */
    Handler                             handler      = new Handler() {
                                                         @Override
                                                         public void handleMessage(
                                                                 Message msg) {
                                                             super.handleMessage(msg);
                                                             LogUtil.log("msg: " + msg.what + " ,arg1: " + msg.arg1);
                                                             switch (msg.what) {
                                                                 case MSG_AUTH_SUCCESS:
                                                                     showToast(R.string.fingerprint_recognition_success);
                                                                     startBillActivity();
                                                                     cancellationSignal = null;
                                                                     break;
                                                                 case MSG_AUTH_FAILED:
                                                                     showToast(R.string.fingerprint_recognition_failed);
                                                                     break;
                                                                 case MSG_AUTH_ERROR:
                                                                     // arg1 carries the framework error code, which
                                                                     // handleErrorCode turns into a toast.
                                                                     handleErrorCode(msg.arg1);
                                                                     break;
                                                                 case MSG_AUTH_HELP:
                                                                     showToast(R.string.fingerprint_recognition_failed);
                                                                     handleHelpCode(msg.arg1);
                                                                     break;
                                                             }
                                                         }
                                                     };
    /**
     * Any message here focuses the PIN field and opens the keyboard, and its what value is
     * ignored. Callers send it 200 ms late so the keyboard opens after a dialog has closed or the
     * window has resumed.
     */
    Handler                             handler1     = new Handler() {
                                                         @Override
                                                         public void handleMessage(
                                                                 Message msg) {
                                                             super.handleMessage(msg);
                                                             mEditPsw.requestFocus();
                                                             // STATE_VISIBLE asks for the keyboard when the
                                                             // window gets focus. ADJUST_RESIZE shrinks the
                                                             // layout so the field stays above the keyboard.
                                                             getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                                             DialogUtils.showKeyboard(SetLockActivity.this, mEditPsw);
                                                         }
                                                     };
    /**
     * Set when the user accepts the fingerprint offer and has an enrolled fingerprint. The next
     * correct PIN in mode 1 then turns fingerprint unlock on instead of only unlocking.
     */
    boolean                             print;
    /**
     * 密码输入监听
     **/
    private TextWatcher watcher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setlock;
    }

    @Override
    public void prepareContentView() {
        // The watcher must exist before it is attached, so initWatcher runs first.
        initWatcher();
        mEditPsw.addTextChangedListener(watcher);
        mEditPsw.requestFocus();
        // prepareContentData reads preferencesUtil straight away, so it must be set here first.
        preferencesUtil = PrefsHelper.init(this);
    }

    @Override
    public void prepareContentData() {
        // Runs before checkStatus because mode 2 calls startAuthenticate, which uses
        // fingerprintManager and myAuthCallback.
        initFinger();
        //判断锁屏状态
        if (preferencesUtil.isFinger() && preferencesUtil.isUseFinger()) {
            // Fingerprint preferences take priority over the plain lock flag. For example,
            // isFinger and isUseFinger both true give mode 2 whatever isLock returns.
            status = 2;
        } else if (preferencesUtil.isLock()) {
            status = 1;
        }
        checkStatus(status); // 获取验证状态，根据状态显示不同文字

        // Read after checkStatus. This works because fingerprint results are only handled later,
        // through handler messages, and PIN entry needs user typing.
        id = getIntent().getLongExtra("id", -1);
        projectId = getIntent().getLongExtra("project_id", -1);
    }

    private void initFinger() {
        fingerprintManager = FingerprintManagerCompat.from(this);
        // Without a sensor the fingerprint preference flags are cleared, so no path offers or
        // expects fingerprint unlock.
        if (!fingerprintManager.isHardwareDetected()) {
            preferencesUtil.setUseFinger(false);
            preferencesUtil.setFirstInLock(false);
            preferencesUtil.setUseFinger(false);

        } else {
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                // Fingerprint unlock is switched on, but the system has no enrolled fingerprint,
                // so the user is sent to enroll one.
                if (preferencesUtil.isFinger() && preferencesUtil.isUseFinger()) {
                    showOpenSysDialog();
                }
            } else {
                try {
                    // Wraps handler, so authentication results reach this activity as MSG_AUTH_*
                    // messages.
                    myAuthCallback = new FingerprintAuthCallback(handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void
    // 引导录入指纹
    showOpenSysDialog() {
        DialogUtils.openFingerprintSettings(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        // 去除默认Title显示
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView mIvLeft = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.text_title);
        mTitle.setText(R.string.lock_title);
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves without unlocking and without opening any next screen.
                SetLockActivity.this.finish();
            }
        });
    }

    /**
     * Mode 0 shows the first-use tip and hides the forget link. Mode 1 only changes the prompt.
     * Mode 2 changes the prompt and starts the sensor while PIN entry stays open.
     */
    private void checkStatus(int status) {
        if (status == 0) {
            showTipDialog();
            mTextView.setText(getString(R.string.set_psw));
            mTextForget.setVisibility(View.GONE);
        } else if (status == 1) {
            mTextView.setText(getString(R.string.verify_psw));
        } else if (status == 2) {
            mTextView.setText(getString(R.string.input_psw));
            startAuthenticate();
        }
    }

    private void showTipDialog() {
        // Not cancelable, so the tip can only close through its button, which also schedules the
        // keyboard.
        final OneButtonAndLongDialog tipDialog = new OneButtonAndLongDialog(SetLockActivity.this);
        tipDialog.setMessage(R.string.first_tips);
        tipDialog.setOnPositiveClickListener(new PositiveClickListener() {

            @Override
            public void onPositiveClick(View view) {
                tipDialog.dismiss();
                handler1.sendEmptyMessageDelayed(1, 200); // 延迟打开软键盘
            }
        });
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    private void
    // 帮助码处理
    handleHelpCode(int helpMsgId) {
        switch (helpMsgId) {
            default:
                break;
        }
    }

    private void
    // 异常码处理
    handleErrorCode(int errMsgId) {
        // Only these five framework error codes get a toast. Any other code is ignored and the PIN
        // field stays usable.
        switch (errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                showToast(R.string.fingerprint_unavailable);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                showToast(R.string.fingerprint_try_too_much);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                showToast(R.string.fingerprint_no_space);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                showToast(R.string.fingerprint_time_out);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                showToast(R.string.fingerprint_sys_error);
                break;
            default:
                break;
        }
    }

    @TargetApi(23)
    private void
    //开启指纹识别
    startAuthenticate() {
        try {
            // A new FingerprintCipher is built on each call, and its CryptoObject ties the scan to
            // a cipher. Any exception from building it or from authenticate lands in the catch,
            // which shows the init-failure toast and leaves PIN entry as the way in.
            FingerprintCipher fc = new FingerprintCipher();
            // A signal is reused while one is held. It is cleared only by success
            // messages.
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
            }
            // crypto加密认证
            fingerprintManager.authenticate(fc.getCryptoObject(), 0, cancellationSignal, myAuthCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.fingerprint_init_fail);
        }
    }

    /**
     * Runs after a new PIN is confirmed. With a sensor, isFinger starts authentication at once.
     * Otherwise isUseFinger or the first-time flag leads to the opt-in offer. Every other case,
     * including no sensor, goes straight on.
     */
    private void checkAndSet() {
        //判断是否开启指纹支持
        if (fingerprintManager.isHardwareDetected()) {
            if (preferencesUtil.isFinger()) {
                showToast(R.string.fingerprint_recognition_tip);
                startAuthenticate();
            } else if (preferencesUtil.isUseFinger() || preferencesUtil.isFirstInLock()) {
                // The first-time flag is cleared before the offer, so this flag alone cannot bring
                // the offer up again.
                preferencesUtil.setFirstInLock(false);
                showOpenFringerDialog();
            } else {
                startBillActivity();
            }
        } else {
            startBillActivity();
        }
    }

    /**
     * 开启指纹支持
     */
    private void showOpenFringerDialog() {
        // The keyboard is closed before the dialog opens.
        DialogUtils.hideKeyboard(SetLockActivity.this, mEditPsw);
        dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.fingerprint_open_or_not));
        dialog.setOnPositiveClickListener(new PositiveClickListener() {
            @Override
            public void onPositiveClick(View view) {
                dialog.dismiss();
                // Enrollment is checked at click time, since the user may have enrolled after
                // initFinger ran.
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    //判断是否录入指纹
                    showToast(R.string.fingerprint_recognition_not_enrolled);
                    DialogUtils.openFingerprintSettings(SetLockActivity.this);//录入指纹
                } else {
                    // The field is cleared and the prompt asks for the PIN again. print makes the
                    // mode 1 branch of the watcher turn fingerprint on if that PIN is correct.
                    clearAll();
                    mTextView.setText(getString(R.string.verify_psw));
                    handler1.sendEmptyMessageDelayed(1, 200);
                    print = true;
                }
            }
        });
        dialog.setOnNegativeClickListener(new NegativeClickListener() {
            @Override
            public void onNegativeClick(View view) {
                dialog.dismiss();
                // Declining unlocks now and clears both fingerprint flags, so the mode 1 offer in
                // the watcher, which needs isUseFinger, does not come back.
                startBillActivity();
                preferencesUtil.setFinger(false);
                preferencesUtil.setUseFinger(false);
            }
        });
        dialog.show();
    }

    private void startBillActivity() {

        // With an id the detail screen gets it. Without one the balance screen opens. Both paths
        // finish this activity, so Back does not return to the lock.
        if (id != -1) {
            startBillDetailActivity();
        } else {
            startActivity(new Intent(this, MyBalanceActivity.class));
            finish();
        }
    }

    private void startBillDetailActivity() {
        Intent intent = new Intent(this, BillActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK answer to request code 100 closes the opt-in dialog and records fingerprint
        // unlock as on.
        if (resultCode == RESULT_OK && requestCode == 100) {
            dialog.dismiss();
            preferencesUtil.setFinger(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only while an authentication started here has not yet reported
        // success.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initWatcher() {
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly four acts. clearAll's empty text also fires this
                // method, and the check ignores it.
                if (s.toString().length() == 4) {
                    mEditPsw.clearFocus();
                    String psw = mEditPsw.getText().toString();
                    // Example: mode 2, the user types 1234 and the stored PIN is "1234", so the
                    // next screen opens. Typing 1235 shows an error toast and empties the field.
                    if (status == 2) {
                        //普通验证
                        if (psw.toString().equals(preferencesUtil.getLockNum())) {
                            startBillActivity();
                            DialogUtils.hideKeyboard(SetLockActivity.this, mEditPsw);
                        } else {
                            showToast(R.string.lock_psw_error);
                            clearAll();
                        }
                    } else if (status == 1) {
                        //验证密码
                        if (print) {
                            DialogUtils.hideKeyboard(SetLockActivity.this, mEditPsw);
                            if (psw.toString().equals(preferencesUtil.getLockNum())) {
                                showToast(R.string.fingerprint_open_success);
                                preferencesUtil.setFinger(true);
                                preferencesUtil.setUseFinger(true);
                                startBillActivity();
                                return;
                            }
                        }
                        if (psw.toString().equals(preferencesUtil.getLockNum())) {
                            // A correct PIN while fingerprint use is wanted but not yet on brings
                            // the opt-in offer back instead of unlocking.
                            if (preferencesUtil.isUseFinger() && !preferencesUtil.isFinger()) {
                                showOpenFringerDialog();
                            } else {
                                startBillActivity();
                                DialogUtils.hideKeyboard(SetLockActivity.this, mEditPsw);
                            }
                        } else {
                            showToast(R.string.lock_psw_error);
                            clearAll();
                        }
                    } else {
                        //设置密码
                        if (verify) {
                            if (psw.toString().equals(preferencesUtil.getLockNum())) {
                                DialogUtils.hideKeyboard(SetLockActivity.this, mEditPsw);
                                preferencesUtil.setLock(true);
                                // Lock turned on and mode moved to 1, so checkAndSet and any later
                                // entries work as verification.
                                status = 1;
                                checkAndSet();
                            } else {
                                showToast(R.string.lock_psw_error);
                                clearAll();
                                mEditPsw.requestFocus(); // 为了弹出数字键盘
                            }
                        } else {
                            // First entry: the four digits go to the confirm dialog, and nothing
                            // is stored until the user accepts.
                            showConfirmDialog(psw.toString());
                        }
                    }
                }

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after the fingerprint settings
        // screen, so the keyboard comes back each time.
        handler1.sendEmptyMessageDelayed(1, 200);
    }

    private void clearAll() {
        // Setting empty text fires the watcher with length 0, which the four-character check
        // ignores.
        mEditPsw.setText("");
        mEditPsw.requestFocus(); // 为了弹出数字键盘
    }

    private void showConfirmDialog(final String psw) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.make_sure_use_psw));
        dialog.setOnPositiveClickListener(getString(R.string.use_this),
                new PositiveClickListener() {

                    @Override
                    public void onPositiveClick(View view) {
                        dialog.dismiss();
                        clearAll();
                        // The PIN is stored as soon as the user accepts, before the second entry.
                        // verify makes that second entry a confirmation.
                        preferencesUtil.setLockNum(psw.toString());
                        mTextView.setText(getString(R.string.verify_psw));
                        verify = true;
                        handler1.sendEmptyMessageDelayed(1, 200); // 延迟打开软键盘
                    }
                });
        dialog.setOnNegativeClickListener(getString(R.string.use_new),
                new NegativeClickListener() {

                    @Override
                    public void onNegativeClick(View view) {
                        dialog.dismiss();
                        // Starting over leaves verify false, so the next four digits are treated
                        // as a new first entry.
                        clearAll();
                        handler1.sendEmptyMessageDelayed(1, 200);
                    }
                });
        dialog.show();
    }

    public void onForgetClick(View view) {
        // This activity stays open under the forget screen, so returning lands back on the lock.
        startActivity(new Intent(this, ForgetLockPwdActivity.class));
    }

    public void onLayoutClick(View view) {
    }


}
