/*
 * Bottom sheet with four action rows (take photo, pick from album, cancel, save to album) that
 * closes itself on any tap and then calls the listener registered for that row. The base
 * constructor inflates and binds the rows. This constructor then anchors the window full width at
 * the bottom. Callers set labels with setTips and listeners through the setters before showing it.
 * A row whose listener is unset still closes the dialog.
 */
package com.mimedex.hxys.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mimedex.hxys.R;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.widget.inter.DialogListeners.OnCancelClickListener;
import com.mimedex.hxys.widget.inter.DialogListeners.OnFirstClickListener;
import com.mimedex.hxys.widget.inter.DialogListeners.OnSaveClickListener;
import com.mimedex.hxys.widget.inter.DialogListeners.OnSecondClickListener;

/**
 * 底部dialog 拍照等
 */
public class BottomDialog extends BaseDialog {

    //拍照
    @BindView(R.id.take_photo)
    TextView take_photo;

    //从相册选取
    @BindView(R.id.select_photo)
    TextView select_photo;

    //取消
    @BindView(R.id.cancel_photo)
    TextView cancel_photo;

    /**
     * Holds the same constructor argument as the base mContext; used to resolve the string ids
     * passed to setTips.
     */
    private Context context;

    private OnFirstClickListener onFirstClickListener;//拍照

    private OnSecondClickListener onSecondClickListener;//取相册

    private OnCancelClickListener onCancelClickListener;//取消

    private OnSaveClickListener onSaveClickListener;//保存相册


    public BottomDialog(Context context) {
        super(context);
        this.context = context;
        // Runs after super(), so the window already holds the inflated layout; MATCH_PARENT width
        // with WRAP_CONTENT height gives a full-width strip along the bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.dialogAnimationEffect);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom;
    }

    /**
     * Takes string resource ids, not text, for the first, second and cancel rows; the save row is
     * not touched.
     */
    public void setTips(int firstId, int secondId, int cancelId) {
        if (take_photo != null) {
            take_photo.setText(context.getString(firstId));
        }
        if (select_photo != null) {
            select_photo.setText(context.getString(secondId));
        }
        if (cancel_photo != null) {
            cancel_photo.setText(context.getString(cancelId));
        }
    }


    @OnClick({R.id.take_photo, R.id.select_photo, R.id.cancel_photo, R.id.savephoto})
    public void onButtonClick(View view) {
        // Dismissal comes before dispatch, so a listener always runs after the dialog has been
        // told to close, whichever row was tapped.
        DialogUtils.dismiss(this);
        switch (view.getId()) {
            // This id has no bound field; it is reached only through the click binding.
            case R.id.savephoto://保存相册
                if (onSaveClickListener != null) {
                    onSaveClickListener.onSaveClick(view);
                }
                break;
            case R.id.take_photo:
                if (onFirstClickListener != null) {
                    onFirstClickListener.onFirstClick(view);
                }
                break;
            case R.id.select_photo:
                if (onSecondClickListener != null) {
                    onSecondClickListener.onSecondClick(view);
                }
                break;
            case R.id.cancel_photo:
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick(view);
                }
                break;
        }
    }

    public void setOnFirstClickListener(OnFirstClickListener listener) {
        this.onFirstClickListener = listener;
    }

    public void setOnSecondClickListener(OnSecondClickListener listener) {
        this.onSecondClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.onCancelClickListener = listener;
    }

    public void setonSaveClickListener(OnSaveClickListener listener) {
        this.onSaveClickListener = listener;

    }


}
