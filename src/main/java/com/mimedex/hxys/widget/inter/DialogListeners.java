package com.mimedex.hxys.widget.inter;

import android.view.View;

/**
 * Click callbacks of the dialogs in widget/dialog. Each method receives the clicked view.
 */
public interface DialogListeners {

    /**
     * CustomDialog and OneButtonAndLongDialog: positive (confirm) button.
     */
    interface PositiveClickListener {
        void onPositiveClick(View view);
    }

    /**
     * CustomDialog: negative (cancel) button.
     */
    interface NegativeClickListener {
        void onNegativeClick(View view);
    }

    /**
     * BottomDialog: first row (拍照).
     */
    interface OnFirstClickListener {
        void onFirstClick(View view);
    }

    /**
     * BottomDialog: second row (从相册选取).
     */
    interface OnSecondClickListener {
        void onSecondClick(View view);
    }

    /**
     * BottomDialog: cancel row.
     */
    interface OnCancelClickListener {
        void onCancelClick(View view);
    }

    /**
     * BottomDialog: save-to-album row.
     */
    interface OnSaveClickListener {
        void onSaveClick(View view);
    }

}
