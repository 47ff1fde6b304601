/*
 * Edits a short profile introduction together with a 1–5 "ask love value", and posts both in one
 * request. The current text arrives as the "data_string" extra, and a TextWatcher shows the
 * character count in tv_edit_num. The toolbar's right-hand text is the save control. onClick
 * checks both inputs and fills the Req162013 created in prepareContentData; postData162013 then
 * sends it and closes the screen on success. prepareContentData uses views found in
 * prepareContentView, so it has to run after it.
 */
package com.mimedex.hxys.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req162013;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;

/**
 * 个人简介
 */
public class EditActivity extends ToolBarActivity implements View.OnClickListener {

    private EditText et_edit,et_edit_heart_num;
    private TextView tv_edit_num;
    /**
     * Cap for the live counter. Text of up to 50 characters updates the count; at 51 or more the
     * counter keeps the last value it showed.
     */
    private final int FONT_LIMIT = 50;
    /**
     * Format pattern for the counter. It must be set before any text change reaches the watcher.
     */
    private String mInputPrompt;
    private TextView mSave;
    private Button btn_edit_save;
    private Req162013 req162013;
    private int heartNum;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView back = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        mSave = (TextView) toolbar.findViewById(R.id.bar_right_text);
        mSave.setText(R.string.btn_save);
        title.setText(R.string.my_edit);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    public void prepareContentView() {
        et_edit = (EditText) findViewById(R.id.et_edit);
        tv_edit_num = (TextView) findViewById(R.id.tv_edit_num);
        et_edit_heart_num = (EditText) findViewById(R.id.et_edit_heart_num);
        btn_edit_save = (Button) findViewById(R.id.btn_edit_save);
        // The save button inside the layout is hidden; saving goes through the toolbar text
        // instead.
        btn_edit_save.setVisibility(View.GONE);
        initListener();

    }
    //监听输入字符长度
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, typing 12 characters shows "12". Pasting 60 characters leaves the
            // counter unchanged.
            if (s.length() <= FONT_LIMIT) {
                tv_edit_num.setText(String.format(mInputPrompt, s.length()));
            }
        }
    };


    private void initListener() {
        et_edit.addTextChangedListener(mTextWatcher);
        // Only the toolbar save text is registered, so onClick only ever receives bar_right_text.
        mSave.setOnClickListener(this);
    }

    @Override
    public void prepareContentData() {
        // Set before the et_edit.setText below, because that call fires the watcher, which formats
        // with this pattern.
        mInputPrompt = "%1$d";
        tv_edit_num.setText(String.format(mInputPrompt, 0));
        req162013 = new Req162013();
        if (getIntent() != null) {
            // A missing extra gives null, which leaves the field empty. The cursor moves to the
            // end only for non-empty text of at most 50 characters.
            String data = getIntent().getStringExtra("data_string");
            et_edit.setText(data);
            if (!TextUtils.isEmpty(data)) {
                if (data.length() <= FONT_LIMIT)
                    et_edit.setSelection(data.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_right_text:
                try {
                    // Empty or non-numeric input throws and becomes 0, which then fails the range
                    // check. For example, "3" passes, while "7", "" and "abc" all lead to the
                    // range toast.
                    heartNum = Integer.valueOf(et_edit_heart_num.getText().toString());
                } catch (NumberFormatException e) {
                    // 非数字输入按0处理，提示设置爱心值
                    heartNum = 0;
                }
                String save = et_edit.getText().toString();
                if (heartNum>0&&heartNum<=5) {
                    // The love value is checked first; an empty introduction is refused with its
                    // own toast only once the value is in range.
                    if (!ListUtils.isEmpty(save)) {
                        req162013.askLoveValue = heartNum;
                        req162013.introduce = save;
                        postData162013();
                    } else {
                        DialogUtils.showToast(this, "您的简介不能为空");
                    }

                }else{
                    DialogUtils.showToast(this, "请您设置1-5之间的爱心值");
                }
                break;
        }
    }


    private void postData162013() {
        // Every outcome dismisses the loading dialog. Only success shows a toast and finishes, so
        // after a failure the screen stays open with the typed input kept.
        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_SET_DOCTOR_INFO_URL, req162013, Req162013.class, new ResponseCallback<Req162013>() {
            @Override
            public void onSuccess(Req162013 response) {
                DialogUtils.dismiss(mLoadingDialog);
                DialogUtils.showToast(EditActivity.this, "保存成功");
                finish();
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismiss(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError err) {
                DialogUtils.dismiss(mLoadingDialog);
            }
        });
    }

}
