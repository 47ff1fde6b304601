/*
 * Lets the user withdraw an amount from the account passed in by the caller. prepareContentData
 * shows balance, bank and the last four card digits; the text watcher keeps the input to a decimal
 * with at most two places; confirming asks for consent, shows a wait dialog and posts the amount.
 * On success the result is set to RESULT_OK and FinishHandler closes the screen two seconds later,
 * dismissing the wait dialog; on failure both dialogs close and the screen stays.
 */
package com.mimedex.hxys.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req164002;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res164001;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.widget.dialog.CustomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

/**
 * 申请提现
 */
public class ApplyCashActivity extends ToolBarActivity {
    private static final int FINISH = 1;
    private static final int FAIL = 2;
    @BindView(R.id.etApplyCash)
    EditText mEditApplyCash;
    @BindView(R.id.text_money)
    TextView mTextMoney;
    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.text_bank_name)
    TextView mTextBankName;
    @BindView(R.id.text_bank_num)
    TextView mTextBankNum;
    /**
     * Created with the activity, so its default constructor ties it to the looper of the
     * constructing thread; it holds the activity only weakly.
     */
    private FinishHandler mHandler = new FinishHandler(this);
    /**
     * Account passed under dataExtra; null when the caller sent none, which both uses check.
     */
    private Res164001.AccountInfo info;
    /**
     * Shown on confirmation and kept so the error callbacks and FinishHandler can dismiss it.
     */
    private Dialog mWaitDialog;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        //设置toolbar文字
        title.setText(R.string.bill_2cash);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyCashActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_cash;
    }

    @Override
    public void prepareContentView() {
        // Attached once views are bound, so every later edit, including the setText calls below,
        // passes through the watcher.
        mEditApplyCash.addTextChangedListener(watcher);
    }

    @Override
    public void prepareContentData() {
        info = (Res164001.AccountInfo) getIntent().getSerializableExtra("dataExtra");
        if (info != null) {
            // info.money is formatted by ListUtils before going into the amount format; the
            // fallback below writes 0.00 directly.
            mTextMoney.setText(String.format(getString(R.string.cash_money_amount_format), ListUtils.formatMoney(info.money)));
            String bankName = info.originalBank;
            mTextBankName.setText(bankName);
            String bankNum = info.cardNumber;
            // Only the tail is shown: 1234567812345678 becomes 5678. Numbers of four characters or
            // fewer, or empty ones, show -- instead.
            if (!TextUtils.isEmpty(bankNum) && bankNum.length() > 4) {
                bankNum = bankNum.substring(bankNum.length() - 4, bankNum.length());
                mTextBankNum.setText(String.format(getString(R.string.bank_card_format), bankNum));
            } else {
                mTextBankNum.setText("--");
            }
            simpleDraweeView.setImageURI(info.logo);
        } else {
            mTextMoney.setText(String.format(getString(R.string.cash_money_amount_format), "0.00"));
            mTextBankName.setText("--");
            mTextBankNum.setText("--");
        }
    }

    @OnClick({R.id.tvConfirm, R.id.tvApplyAll})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tvApplyAll:
                String applyMoneyTemp;
                // Fills the field with the full balance string, or 0.00 when there is none; the
                // cursor then moves to the end so typing continues after it.
                if (info != null && !TextUtils.isEmpty(info.money)) {
                    applyMoneyTemp = info.money;
                } else {
                    applyMoneyTemp = "0.00";
                }
                mEditApplyCash.setText(applyMoneyTemp);
                mEditApplyCash.setSelection(mEditApplyCash.getText().length());
                break;
            case R.id.tvConfirm:
                // The empty check comes first so parseDouble never sees an empty string; zero and
                // negative amounts are then rejected.
                if (TextUtils.isEmpty(mEditApplyCash.getText().toString().trim())) {
                    showToast("请输入取现金额");
                    return;
                }
                if (Double.parseDouble(mEditApplyCash.getText().toString().trim()) <= 0) {
                    showToast("取现金额不能小于零");
                    return;
                }
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setMessageViewGone();
                dialog.setTitle("是否确认提现？");
                dialog.setOnNegativeClickListener(new DialogListeners.NegativeClickListener() {
                    @Override
                    public void onNegativeClick(View view) {
                        DialogUtils.dismissDialog(dialog);
                    }
                });
                dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        DialogUtils.dismissDialog(dialog);
                        // The wait dialog is stored before cash starts so any callback can dismiss
                        // it.
                        mWaitDialog = DialogUtils.showWaitDialog(ApplyCashActivity.this, "您已经提交申请，请耐心等待...");
                        cash();
                    }
                });
                DialogUtils.showDialog(this, dialog);
                break;
        }
    }


    /**
     * 提现请求
     */
    private void cash() {
        Req164002 req = new Req164002();
        // Parsed again from the field at send time, so it reflects what the field holds after
        // confirmation.
        req.money = Double.parseDouble(mEditApplyCash.getText().toString().trim());
        mLoadingDialog = DialogUtils.getLoadingDialog(this, mLoadingDialog);
        RequestHelper.getInstance(this).post(ApiUrls.WITHDRAW_URL, req, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogUtils.dismissDialog(mLoadingDialog);
                // setResult runs now while finish waits 2000 ms in FinishHandler, so the caller
                // still receives RESULT_OK when the screen closes.
                mHandler.sendEmptyMessageDelayed(FINISH, 2000);
                setResult(RESULT_OK);
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                // Errors dismiss the loading and wait dialogs, and the screen stays open.
                mHandler.sendEmptyMessage(FAIL);
                DialogUtils.dismissDialog(mLoadingDialog);
                DialogUtils.dismissDialog(mWaitDialog);
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Same handling as a business error: the FAIL message is queued and both dialogs
                // are dismissed.
                mHandler.sendEmptyMessage(FAIL);
                DialogUtils.dismissDialog(mLoadingDialog);
                DialogUtils.dismissDialog(mWaitDialog);
            }
        });

    }

    /**
     * Static with a weak reference so a delayed FINISH does not keep the activity reachable; if it
     * was collected the message does nothing.
     */
    private static class FinishHandler extends Handler {
        WeakReference<ApplyCashActivity> activityRef;

        public FinishHandler(ApplyCashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISH:
                    ApplyCashActivity activity = activityRef.get();
                    if (activity != null) {
                        DialogUtils.dismissDialog(activity.mWaitDialog);
                        activity.finish();
                    }
                    break;
            }
        }
    }


    /**
     * Rewrites the field as it changes; each setText here re-enters onTextChanged with the new
     * text, which then passes the checks, so the rewriting stops after one pass.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            //小数点后最多保留两位
            if (charSequence.toString().contains(".")) {
                // Counts digits after the point: for 3.456 the point is at 1 and 5-1-1 = 3 > 2, so
                // the text is cut at index 1+3, giving 3.45 with the cursor at its end.
                if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                    charSequence = charSequence.toString().subSequence(0,
                            charSequence.toString().indexOf(".") + 3);
                    mEditApplyCash.setText(charSequence);
                    mEditApplyCash.setSelection(charSequence.length());
                }
            }

            //以小数点起始时自动补全0.
            if (charSequence.toString().trim().substring(0).equals(".")) {
                // Applies only when the whole trimmed text is a single point: . becomes 0. and the
                // cursor goes to 2, just after it.
                charSequence = ("0" + charSequence);
                mEditApplyCash.setText(charSequence);
                mEditApplyCash.setSelection(2);
            }

            //以0起始且后面不是小数点时只保留0
            if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length() > 1) {
                // The length check above makes index 1 exist. 07 is reduced to 0 with the cursor
                // at 1, while 0.5 passes because its second character is the point.
                if (!charSequence.toString().substring(1, 2).equals(".")) {
                    mEditApplyCash.setText(charSequence.subSequence(0, 1));
                    mEditApplyCash.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}
