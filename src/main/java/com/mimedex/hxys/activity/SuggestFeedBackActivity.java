/*
 * Feedback form. The user writes content of up to num characters and may add a phone number, then
 * sends it with the toolbar's right text. A TextWatcher keeps the "length/limit" counter current
 * and cuts input that goes past the limit. checkValid only requires non-blank content, so the
 * phone field is sent even when empty. HttpPutData posts both trimmed fields and closes the screen
 * on success.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req160008;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

public class SuggestFeedBackActivity extends ToolBarActivity {

    @BindView(R.id.feed_text)
    EditText mEditContent;

    @BindView(R.id.tv_text_num)
    TextView mTextNum;

    @BindView(R.id.et_phone)
    EditText mEditPhone;

    /**
     * This limit is used both as the counter's denominator and as the point where input is cut.
     */
    private int num = 1000; //限制的最大字数

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareContentData() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            // lastText is captured in onTextChanged and read in afterTextChanged, which always
            // runs after it for the same edit.
            private CharSequence lastText;
            private int selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                lastText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the length before any cut. Typing the 1001st character first
                // shows "1001/1000"; after one character is removed, setText runs the watcher
                // again and shows "1000/1000".
                mTextNum.setText(editable.length() + "/" + num);
                selectionStart = mEditContent.getSelectionStart();
                selectionEnd = mEditContent.getSelectionEnd();
                // When the text exceeds num, the character just before the cursor is deleted and
                // the edited text is written back into the field.
                if (lastText.length() > num) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEditContent.setText(editable);
                    mEditContent.setSelection(tempSelection);//恢复光标位置
                }

            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.text_title);
        toolbarTitle.setText(R.string.my_feedback);
        TextView submit = (TextView) toolbar.findViewById(R.id.bar_right_text);
        // The right-hand toolbar text sends the form, but only after checkValid passes.
        submit.setText(getResources().getString(R.string.feedback_right));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValid()) {
                    HttpPutData();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Content that is only whitespace, such as "   ", counts as empty and is rejected with a
     * toast.
     */
    public boolean checkValid() {

        if (TextUtils.isEmpty(mEditContent.getText().toString().trim())) {
            DialogUtils.showToast(this, "请输入反馈内容");
            return false;
        }
        return true;
    }

    /**
     * A loading dialog stays up until one of the three callbacks dismisses it. The success toast
     * uses the application context because finish() follows right away.
     */
    public void HttpPutData() {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, null);

        Req160008 request = new Req160008();
        request.content = mEditContent.getText().toString().trim();
        request.telephone = mEditPhone.getText().toString().trim();
        RequestHelper.getInstance().post(ApiUrls.FEEDBACK_URL, request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        DialogUtils.showToast(getApplicationContext(), R.string.submit_success);
                        finish();
                    }

                    @Override
                    public void onBusinessError(BaseResponse baseResponse) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        DialogUtils.showToast(getApplicationContext(), R.string.submit_fail);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        showToast(R.string.submit_fail);
                    }
                });
    }
}
