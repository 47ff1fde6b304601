/*
 * Base for the app's dialogs: the constructor styles and dims the window, inflates the subclass
 * layout and binds its annotated views before any subclass code runs.
 */
package com.mimedex.hxys.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;

import com.mimedex.hxys.R;

public abstract class BaseDialog extends Dialog {

    protected Window window;

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.cardDialog);
        mContext = context;
        window = getWindow();
        window.setDimAmount(0.7f);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * Called during the base constructor, before subclass fields are set, so it must return a
     * constant layout id.
     */
    protected abstract int getLayoutId();
}
