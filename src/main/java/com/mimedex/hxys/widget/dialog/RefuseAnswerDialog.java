package com.mimedex.hxys.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimedex.hxys.R;

/**
 * 拒绝回答dialog
 * <p>
 * Built on the two-button layout of CustomDialog: a title, a short message, a box for the reason
 * (added to dialog_layout) and the two buttons. The positive button closes the dialog and reports
 * the trimmed reason, which may be empty; the negative one only closes it.
 */
public class RefuseAnswerDialog extends BaseDialog {

    private static final int MAX_REMARK_LENGTH = 200;

    private EditText mEditRemark;

    private OnPositiveClickListener onPositiveClickListener;

    /**
     * There is no binding class for this dialog, so the views are looked up here after the base
     * constructor has set the content.
     */
    public RefuseAnswerDialog(Context context) {
        super(context);
        ((TextView) findViewById(R.id.title)).setText("拒绝回答");
        ((TextView) findViewById(R.id.message)).setText("确定拒绝回答该问题吗？");

        mEditRemark = new EditText(context);
        mEditRemark.setHint("请输入拒绝理由（选填）");
        mEditRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditRemark.setGravity(Gravity.TOP | Gravity.START);
        mEditRemark.setMinLines(3);
        mEditRemark.setMaxLines(5);
        mEditRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_REMARK_LENGTH)});
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        params.setMargins(margin, margin / 2, margin, margin / 2);
        ((LinearLayout) findViewById(R.id.dialog_layout)).addView(mEditRemark, params);

        findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onConfirm(mEditRemark.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_two_button_short;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.onPositiveClickListener = listener;
    }

    public interface OnPositiveClickListener {
        void onConfirm(String remark);
    }
}
