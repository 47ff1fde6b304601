/*
 * Single-choice picker over four options that map through values: text_1, text_3 and text_5 to 1,
 * 3 and 5, and text_free to 0. Tapping an option highlights it and records its value. The right
 * button closes the dialog and reports the recorded value; the left one closes without reporting.
 * Views are bound by the base constructor, then initView indexes them and attaches one shared
 * click listener.
 */
package com.mimedex.hxys.widget.dialog;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;

public class LoveDialog extends BaseDialog {

    @BindView(R.id.text_1)
    TextView mText1;
    @BindView(R.id.text_3)
    TextView mText3;
    @BindView(R.id.text_5)
    TextView mText5;
    @BindView(R.id.text_free)
    TextView mTextFree;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;

    /**
     * Same order as values: index 0 is text_1 and index 3 is text_free.
     */
    private TextView[] mTexts = new TextView[4];//存放TextView信息
    private int[] values = new int[]{1, 3, 5, 0};
    private OnLoveValueListener listener;
    /**
     * Starts at 0, so confirming without a tap reports 0, the same as choosing text_free.
     */
    private int loveValue = 0;

    public LoveDialog(Context context) {
        super(context);
        // The onClickListener field is initialised after super() but before this call, so the
        // views are already bound and the listener attached to them is non-null.
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_love;
    }

    private void initView() {
        mTexts[0] = mText1;
        mTexts[1] = mText3;
        mTexts[2] = mText5;
        mTexts[3] = mTextFree;

        mText1.setOnClickListener(onClickListener);
        mText3.setOnClickListener(onClickListener);
        mText5.setOnClickListener(onClickListener);
        mTextFree.setOnClickListener(onClickListener);
        mBtnRight.setOnClickListener(onClickListener);
        mBtnLeft.setOnClickListener(onClickListener);
    }


    public interface OnLoveValueListener {
        void onValueSelected(int value);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_1:
                    changeStatus(0);
                    break;
                case R.id.text_3:
                    changeStatus(1);
                    break;
                case R.id.text_5:
                    changeStatus(2);
                    break;
                case R.id.text_free:
                    changeStatus(3);
                    break;
                case R.id.btn_left:
                    dismiss();
                    break;
                case R.id.btn_right:
                    dismiss();
                    if (listener != null) {
                        listener.onValueSelected(loveValue);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets all four options to the gray plain style, then marks the chosen one; for example,
     * index 2 highlights text_5 and sets loveValue to 5.
     */
    private void changeStatus(int index) {
        for (TextView s : mTexts) {
            s.setTextColor(ContextCompat.getColor(mContext,R.color.color_727171));
            s.setBackgroundResource(R.drawable.bg_f6_radius);
        }
        mTexts[index].setTextColor(ContextCompat.getColor(mContext,R.color.color_e60012));
        mTexts[index].setBackgroundResource(R.drawable.bg_f6_radius_stoke);
        loveValue = values[index];
    }

    public void setOnPositiveClickListener(OnLoveValueListener listener) {
        this.listener = listener;
    }
}
