/*
 * Single-button dialog for long text: the message view scrolls, and tapping the button dismisses
 * the dialog before calling the registered listener, if any.
 */
package com.mimedex.hxys.widget.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimedex.hxys.R;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.widget.inter.DialogListeners.PositiveClickListener;

public class OneButtonAndLongDialog extends BaseDialog {

    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.positiveButton)
    TextView button;

    private Context context;

    private PositiveClickListener onPositiveClickListener;

    public OneButtonAndLongDialog(Context context) {
        super(context);
        this.context = context;
        // Must follow super(), which binds message; the scrolling movement method lets text taller
        // than the view scroll inside it.
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_one_button_long;
    }
    @OnClick(R.id.positiveButton)
    public void onButton(View view) {
        // Dismisses even when no listener is set, so the button always closes the dialog.
        DialogUtils.dismiss(this);
        if (onPositiveClickListener != null) {
            onPositiveClickListener.onPositiveClick(view);
        }
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonText(int textId) {
        // Resolves the id through the stored context, then uses the text overload.
        setButtonText(context.getString(textId));
    }

    @Override
    public void setTitle(int resid){
        title.setText(resid);
    }

    public void setMessage(int resid){
        message.setText(resid);
    }

    public void setOnPositiveClickListener(PositiveClickListener listener) {
        onPositiveClickListener = listener;
    }

}
