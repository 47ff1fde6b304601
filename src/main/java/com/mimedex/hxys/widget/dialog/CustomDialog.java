/*
 * Two-button dialog with a title, a message and a container for extra views; its texts and button
 * handlers are set after construction. Button taps go through onButton to the positive or negative
 * listener. Unlike the bottom dialog it does not dismiss itself, so a listener that should close
 * it must do so.
 */
package com.mimedex.hxys.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimedex.hxys.R;
import com.mimedex.hxys.widget.inter.DialogListeners.NegativeClickListener;
import com.mimedex.hxys.widget.inter.DialogListeners.PositiveClickListener;

public class CustomDialog extends BaseDialog {

    @BindView(R.id.title)
    TextView mTextTitle;

    @BindView(R.id.message)
    TextView mTextMess;

    @BindView(R.id.positiveButton)
    TextView mTextPositive;

    @BindView(R.id.negativeButton)
    TextView mTextNegative;

    @BindView(R.id.dialog_layout)
    LinearLayout mLayout;

    private PositiveClickListener onPositiveClickListener;

    private NegativeClickListener onNegativeClickListener;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_two_button_short;
    }

    /**
     * An unset listener makes its button a no-op, and the dialog stays open either way.
     */
    @OnClick({R.id.positiveButton, R.id.negativeButton})
    public void onButton(View view) {
        switch (view.getId()) {
            case R.id.positiveButton:
                if (onPositiveClickListener != null) {
                    onPositiveClickListener.onPositiveClick(view);
                }
                break;
            case R.id.negativeButton:
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onNegativeClick(view);
                }
                break;
        }
    }

    public void addView(View view) {
        mLayout.addView(view);
    }

    public void clearView() {
        mLayout.removeAllViews();
    }

    public void setOnPositiveClickListener(PositiveClickListener listener) {
        onPositiveClickListener = listener;
    }

    public void setOnNegativeClickListener(NegativeClickListener listener) {
        onNegativeClickListener = listener;
    }

    /**
     * Also replaces the button label; a null listener leaves the button showing the new text but
     * doing nothing.
     */
    public void setOnPositiveClickListener(String buttonText, PositiveClickListener listener) {
        mTextPositive.setText(buttonText);
        onPositiveClickListener = listener;
    }

    public void setOnNegativeClickListener(String buttonText, NegativeClickListener listener) {
        mTextNegative.setText(buttonText);
        onNegativeClickListener = listener;
    }

    public void setMessage(String message) {
        mTextMess.setText(message);
    }

    public void setMessage(int resid) {
        setMessage(mContext.getString(resid));
    }

    /**
     * A separate String overload that writes to the layout's title view rather than the window
     * title.
     */
    public void setTitle(String title) {
        mTextTitle.setText(title);
    }

    /**
     * Overrides Dialog's id variant so it resolves the string through mContext and shows it in the
     * layout's title view.
     */
    @Override
    public void setTitle(int resid) {
        setTitle(mContext.getString(resid));
    }


    /**
     * GONE hides the negative button and also stops it taking layout space.
     */
    public void setNegativeGone(){
        mTextNegative.setVisibility(View.GONE);
    }
    public void setMessageViewGone(){
        mTextMess.setVisibility(View.GONE);
    }
}
