/*
 * Runs a four-digit lock screen that guards the bill screens, with optional fingerprint unlock.
 * prepareContentData turns the preference flags into status (0 no PIN yet, 1 PIN only, 2
 * fingerprint on), and checkStatus picks the prompt. One shared TextWatcher moves focus from box
 * to box; when the fourth box fills, it compares or stores the PIN according to status, verify and
 * print. Fingerprint results arrive as messages on handler, handler1 raises the keyboard after a
 * short delay, and successful unlocks end in startBillActivity, which opens the list or a
 * project's detail and finishes this screen.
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
import android.widget.LinearLayout;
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
import com.mimedex.hxys.widget.inter.DialogListeners;

/**
 *
 * @Description:设置账单详情加密密码
 */
@Deprecated
public class SetLockActivity1 extends ToolBarActivity{

    /**
     * Message what codes that handler switches on; for MSG_AUTH_ERROR and MSG_AUTH_HELP the
     * platform code travels in arg1.
     */
    public static final int MSG_AUTH_SUCCESS = 100;
    public static final int MSG_AUTH_FAILED = 101;
    public static final int MSG_AUTH_ERROR = 102;
    public static final int MSG_AUTH_HELP = 103;
    /**
     * The four one-character PIN boxes, filled in order from mEdit1 to mEdit4; they are
     * package-visible so the generated binding class can assign them.
     */
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.edit2)
    EditText mEdit2;
    @BindView(R.id.edit3)
    EditText mEdit3;
    @BindView(R.id.edit4)
    EditText mEdit4;
    @BindView(R.id.edit_layout)
    LinearLayout mLayout;
    @BindView(R.id.text)
    TextView mTextView;
    @BindView(R.id.text_forget)
    TextView mTextForget;


    /**
     * One watcher is shared by all four boxes, so it tells them apart by which box has focus
     * rather than by the Editable it receives.
     */
    private TextWatcher watcher;

    /**
     * 验证新密码
     */
    private boolean verify = false;

    /**
     * Set when the user accepts the fingerprint dialog; at status 1 the next correct PIN then
     * turns both fingerprint flags on instead of only unlocking.
     */
    boolean print;//是否正在开启指纹识别

    /** 是否设置密码 0 从未设置过 ， 1已经设置过，未开启指纹识别， 2 已开启指纹识别 */
    private int status = 0;

    //指纹管理
    private FingerprintManagerCompat fingerprintManager = null;
    /** 身份验证回调 */
    private FingerprintAuthCallback myAuthCallback = null;
    /** 指纹扫描取消对象,用于取消指纹扫描 */
    private CancellationSignal cancellationSignal = null;

    /**
     * -1 means no project was passed, and startBillActivity then opens BillActivity rather than
     * the detail screen.
     */
    private long projectId = -1;

    /**
     * Holds the fingerprint offer dialog so onActivityResult can dismiss it; showConfirmDialog
     * uses its own local dialog instead.
     */
    private CustomDialog dialog;

    /**
     * Created in prepareContentView and read by prepareContentData, initFinger and the watcher, so
     * it must be set before they run.
     */
    private PrefsHelper preferencesUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setlock;
    }

    @Override
    public void prepareContentView() {
        // initWatcher assigns watcher, so it has to come before the four listener registrations.
        initWatcher();
        mEdit1.addTextChangedListener(watcher);
        mEdit2.addTextChangedListener(watcher);
        mEdit3.addTextChangedListener(watcher);
        mEdit4.addTextChangedListener(watcher);
        preferencesUtil = PrefsHelper.init(this);

    }

    @Override
    public void prepareContentData() {
        // This runs before status is read from prefs below, so initFinger reads the fingerprint
        // flags itself.
        initFinger();  //初始化指纹模块

        // Fingerprint mode needs both isFinger and isUseFinger. With only isLock, the PIN alone is
        // asked for; with neither, status stays 0 and a new PIN is set up.
        if (preferencesUtil.isFinger()&&preferencesUtil.isUseFinger()){
            status = 2;
        }else if (preferencesUtil.isLock()){
            status = 1;
        }
        checkStatus(status);

        // Read after checkStatus and used only later, when an unlock reaches startBillActivity.
        projectId = getIntent().getLongExtra("project_id", -1);
    }


    private void initFinger(){
        // 初始化指纹
        fingerprintManager = FingerprintManagerCompat.from(this);
        // Without hardware, the fingerprint preferences are turned off. With hardware but no
        // enrolled prints, a user who had fingerprint on gets the system-settings dialog. Only
        // with enrolled prints is myAuthCallback built, around handler.
        if (!fingerprintManager.isHardwareDetected()) {
            preferencesUtil.setUseFinger(false);
            preferencesUtil.setFirstInLock(false);
            preferencesUtil.setUseFinger(false);
        } else if (!fingerprintManager.hasEnrolledFingerprints()){
            if (preferencesUtil.isFinger()&&preferencesUtil.isUseFinger()){
                showOpenSysDialog();
            }
        } else {

            // If construction throws, the error is printed and myAuthCallback stays null.
            try {
                myAuthCallback = new FingerprintAuthCallback(handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showOpenSysDialog() {
        DialogUtils.showOpenSysDialog(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Zero start and end insets let the inflated custom bar use the full toolbar width.
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView titleView = (TextView) toolbar.findViewById(R.id.text_title);
        titleView.setText(R.string.lock_title);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen without unlocking.
                finish();
            }
        });
    }


    /**
     * 判断状态
     * @param status
     */
    private void checkStatus(int status){
        // The parameter shadows the field and carries the same value. Status 0 hides the
        // forgot-password link and shows the first-use tip; status 2 starts a fingerprint scan at
        // once while the PIN boxes stay usable.
        if (status==0){
            showTipDialog();
            mTextView.setText(getString(R.string.set_psw));
            mTextForget.setVisibility(View.GONE);
        }else if (status==1){
            mTextView.setText(getString(R.string.verify_psw));
        }else if (status==2){
            mTextView.setText(getString(R.string.input_psw));
            startAuthenticate();
        }
    }

    private void showTipDialog(){
        // The tip cannot be dismissed by back or by an outside touch, so the keyboard is raised
        // only after the button is pressed.
        final OneButtonAndLongDialog tipDialog=new OneButtonAndLongDialog(this);
        tipDialog.setMessage(R.string.first_tips);
        tipDialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
            @Override
            public void onPositiveClick(View v) {
                tipDialog.dismiss();
                handler1.sendEmptyMessageDelayed(1,200);
            }
        });
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    /**
     * Delivers fingerprint results through the MSG_AUTH_* codes. A success skips the PIN and opens
     * the bill screen; a failed match only shows a toast, and the PIN boxes stay usable.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LogUtil.debug("msg: " + msg.what + " ,arg1: " + msg.arg1);

            switch (msg.what) {
                case MSG_AUTH_SUCCESS:
                    showToast(R.string.fingerprint_recognition_success);
                    startBillActivity();
                    // Dropping the signal makes the next startAuthenticate create a fresh one.
                    // After a failure, error or help message the old one is kept.
                    cancellationSignal = null;
                    break;
                case MSG_AUTH_FAILED:
                    showToast(R.string.fingerprint_recognition_failed);
                    break;
                case MSG_AUTH_ERROR:
                    handleErrorCode(msg.arg1);
                    break;
                case MSG_AUTH_HELP:
                    showToast(R.string.fingerprint_recognition_failed);
                    // A help message shows the same toast as a failed match, then passes arg1 on.
                    handleHelpCode(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts on every message whatever its what value: it lets the window resize for the keyboard,
     * asks for the keyboard to be visible and shows it on the first box. Callers post to it with a
     * 200 ms delay.
     */
    Handler handler1 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SetLockActivity1.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            DialogUtils.showKeyboard(SetLockActivity1.this,mEdit1);
        }
    };

    /**
     * 帮助信息
     *
     * @param code
     */
    private void handleHelpCode(int code) {

    }

    /**
     * 错误提示
     *
     * @param code
     */
    private void handleErrorCode(int code) {

        // Canceled and unknown codes show nothing; each other listed platform error maps to its
        // own toast. The trailing numbers are the platform constant values.
        switch (code) {
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED://5 用户主动取消
                break;
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE://1  硬件不可用
                showToast(R.string.fingerprint_unavailable);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT://7 尝试次数过多
                showToast(R.string.fingerprint_try_too_much);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE://4 剩余空间不足
                showToast(R.string.fingerprint_no_space);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS://2 系统问题
                showToast(R.string.fingerprint_sys_error);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT://3 时间到，重新尝试
                showToast(R.string.fingerprint_time_out);
                break;
            default:
                break;
        }

    }

    /**
     * 开始身份认证
     */
    @TargetApi(23)
    private void startAuthenticate() {
        // Any failure building the cipher or starting the scan is caught and reported with a
        // single toast.
        try {
            FingerprintCipher fingerprintCipher = new FingerprintCipher();
            // An existing signal is reused. It becomes null only after a success message.
            if (cancellationSignal == null) {
                cancellationSignal = new CancellationSignal();
            }
            // The crypto object ties the scan to the cipher; results go to myAuthCallback, which
            // was built around handler.
            fingerprintManager.authenticate(fingerprintCipher.getCryptoObject(), 0, cancellationSignal, myAuthCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.fingerprint_init_fail);
        }
    }


    /**
     * Runs once a new PIN is confirmed. With no hardware it unlocks directly; if fingerprint is
     * already on, it starts a scan; if fingerprint is off and the first visit is over, it unlocks.
     * Otherwise it clears the first-visit flag and offers fingerprint. Example: hardware present,
     * isFinger false, isUseFinger false, isFirstInLock true shows the dialog, and a later call
     * with the same flags goes straight to startBillActivity.
     */
    private void checkAndSet(){

        if (!fingerprintManager.isHardwareDetected()){
            startBillActivity();
        }else {
            if(preferencesUtil.isFinger()){
                showToast(R.string.fingerprint_recognition_tip);
                startAuthenticate();
            }else if (!preferencesUtil.isUseFinger()&&!preferencesUtil.isFirstInLock()){
                startBillActivity();
            }else {
                preferencesUtil.setFirstInLock(false);//不是第一次进入
                showOpenFringerDialog();
            }
        }
    }

    private void showOpenFringerDialog(){
        // The keyboard is hidden first, from the last box the watcher used.
        DialogUtils.hideKeyboard(this,mEdit4);
        dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.fingerprint_open_or_not));
        dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
            @Override
            public void onPositiveClick(View v) {
                dialog.dismiss();

                // Accepting with no enrolled prints sends the user to system settings and leaves
                // the flags unchanged. Otherwise the PIN must be entered again with print set, and
                // the watcher's status 1 branch then turns fingerprint on.
                if (!fingerprintManager.hasEnrolledFingerprints()){
                    showToast(R.string.fingerprint_recognition_not_enrolled);
                    DialogUtils.showOpenSysDialog(SetLockActivity1.this);
                }else {
                    clearAll();
                    mTextView.setText(getString(R.string.verify_psw));
                    handler1.sendEmptyMessageDelayed(1,200);
                    print = true;
                }


            }
        });
        dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
            @Override
            public void onNegativeClick(View v) {
                // Declining unlocks and turns both fingerprint flags off; the finish call inside
                // startBillActivity does not stop the two writes after it.
                dialog.dismiss();
                startBillActivity();
                preferencesUtil.setFinger(false);
                preferencesUtil.setUseFinger(false);
            }
        });
        dialog.show();
    }

    /**
     * Both branches finish this screen, so back from the bill screens does not return to the lock.
     */
    private void startBillActivity(){
        if (projectId!=-1){
            startBillDetailActivity();
        }else {
            startActivity(new Intent(this, BillActivity.class));
            finish();
        }
    }

    private void startBillDetailActivity(){
        Intent intent = new Intent(this, BillDetailActivity.class);
        intent.putExtra("project_id", projectId);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK counts: it dismisses the fingerprint dialog held in
        // dialog and sets isFinger.
        if (resultCode ==RESULT_OK&&requestCode==100){
            dialog.dismiss();
            preferencesUtil.setFinger(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a signal still held is acted on. It is null after a success message.
        if (cancellationSignal != null)
            cancellationSignal.cancel();
    }

    private void initWatcher(){
        watcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a box holding exactly one character advances focus, so the empty texts from
                // clearAll and a second character typed into a box trigger nothing. Filling mEdit4
                // joins all four boxes, for example 1, 2, 3, 4 into "1234", and then acts by
                // phase.
                if (s.toString().length() == 1) {
                    if (mEdit1.isFocused()) {
                        mEdit1.clearFocus();
                        mEdit2.requestFocus();
                    } else if (mEdit2.isFocused()) {
                        mEdit2.clearFocus();
                        mEdit3.requestFocus();
                    } else if (mEdit3.isFocused()) {
                        mEdit3.clearFocus();
                        mEdit4.requestFocus();
                    } else if (mEdit4.isFocused()) {
                        mEdit4.clearFocus();
                        StringBuffer psw = new StringBuffer();
                        psw.append(mEdit1.getText().toString()).append(mEdit2.getText().toString())
                                .append(mEdit3.getText().toString()).append(mEdit4.getText().toString());
                        // Status 2: a PIN matching the stored one unlocks even without a
                        // fingerprint.
                        if (status==2){
                            if (psw.toString().equals(preferencesUtil.getLockNum())) {
                                startBillActivity();
                                DialogUtils.hideKeyboard(SetLockActivity1.this,mEdit4);
                            } else {
                                showToast(R.string.lock_psw_error);
                                clearAll();
                            }
                        }else if (status == 1) {
                            // A matching PIN here enables fingerprint and unlocks. A mismatch
                            // falls through to the normal status 1 check below, which shows the
                            // error.
                            if (print) {
                                DialogUtils.hideKeyboard(SetLockActivity1.this,mEdit4);
                                if (psw.toString().equals(preferencesUtil.getLockNum())) {
                                    showToast(R.string.fingerprint_open_success);
                                    preferencesUtil.setFinger(true);
                                    preferencesUtil.setUseFinger(true);
                                    startBillActivity();
                                    return;
                                }
                            }
                            if (psw.toString().equals(preferencesUtil.getLockNum())) {
                                // isUseFinger true with isFinger false offers the fingerprint
                                // dialog instead of unlocking at once.
                                if (preferencesUtil.isUseFinger()&&!preferencesUtil.isFinger()){
                                    showOpenFringerDialog();
                                }else {
                                    startBillActivity();
                                    DialogUtils.hideKeyboard(SetLockActivity1.this,mEdit4);
                                }
                            } else {
                                showToast(R.string.lock_psw_error);
                                clearAll();
                            }
                        } else if (verify) {
                            // Status 0, second pass, after showConfirmDialog stored the PIN and
                            // set verify. A matching re-entry marks the lock as set, moves status
                            // to 1 and goes to checkAndSet. A mismatch clears the boxes for
                            // another try against the same stored PIN.
                            if (psw.toString().equals(preferencesUtil.getLockNum())) {
                                DialogUtils.hideKeyboard(SetLockActivity1.this,mEdit4);
                                preferencesUtil.setLock(true);
                                status = 1;
                                checkAndSet();
                            } else {
                                showToast(R.string.lock_psw_error);
                                clearAll();
                                mEdit1.requestFocus();
                            }
                        } else {
                            // Status 0, first pass: the entered PIN is offered for confirmation,
                            // and nothing is stored yet.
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
        // Raises the keyboard on each resume, both the first after creation and each return from
        // another screen.
        handler1.sendEmptyMessageDelayed(1,200);
    }

    /**
     * 清空所有输入格
     */
    private void clearAll(){
        mEdit1.setText("");
        mEdit2.setText("");
        mEdit3.setText("");
        mEdit4.setText("");
        // Focus returns to the first box so the next digits fill from the start.
        mEdit1.setFocusable(true);
        mEdit1.requestFocus();
    }

    /**
     * 确认任dialog
     */
    private void showConfirmDialog(final String password){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.make_sure_use_psw));
        // Accepting stores the PIN at once and switches to the verify pass, where the watcher
        // compares the re-entry with it. Rejecting only clears the boxes and leaves verify false,
        // so the next entry is a fresh first pass.
        dialog.setOnPositiveClickListener(getString(R.string.use_this),new DialogListeners.PositiveClickListener() {
            @Override
            public void onPositiveClick(View v) {
                dialog.dismiss();
                clearAll();
                preferencesUtil.setLockNum(password);
                mTextView.setText(getString(R.string.verify_psw));
                verify = true;
                handler1.sendEmptyMessageDelayed(1,200);
            }
        });
        dialog.setOnNegativeClickListener(getString(R.string.use_new), new DialogListeners.NegativeClickListener() {
            @Override
            public void onNegativeClick(View v) {
                dialog.dismiss();
                clearAll();
                handler1.sendEmptyMessageDelayed(1,200);
            }
        });
        dialog.show();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Passes every key event on unchanged.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whenever delete reaches this method, it is consumed. Example: with focus in mEdit3,
        // delete clears mEdit2 and moves focus there; with mEdit1 focused, nothing changes.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mEdit2.isFocused()) {
                mEdit1.setText("");
                mEdit1.requestFocus();
            } else if (mEdit3.isFocused()) {
                mEdit2.setText("");
                mEdit2.requestFocus();
            } else if (mEdit4.isFocused()) {
                mEdit3.setText("");
                mEdit3.requestFocus();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // Only delegates to the superclass.
        super.finish();
    }

    public void onForgetClick(View v){
        // Opens ForgetLockPwdActivity without finishing this screen, so back returns here.
        startActivity(new Intent(this,ForgetLockPwdActivity.class));
    }

    public void onLayoutClick(View v){
        // Moves focus to the first box and shows the keyboard; boxes already filled are not
        // cleared.
        mEdit1.requestFocus();
        DialogUtils.showKeyboard(SetLockActivity1.this,mEdit1);
    }


}
