/*
 * Gives every screen the same startup order in onCreate. It hides the title bar, locks portrait,
 * pushes the activity onto AppApplication.activityStack, and sets the layout from getLayoutId. It
 * then binds views and calls prepareContentView. A fresh start goes on to prepareContentData,
 * while recreation from saved state calls restoreInstance instead. Both toast helpers pass through
 * DialogUtils.
 */
package com.mimedex.hxys.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import butterknife.ButterKnife;

import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxxt.swipeback.SwipeBackActivity;
import com.mimedex.hxys.AppApplication;

public abstract class BaseActivity extends SwipeBackActivity {


    protected Dialog mLoadingDialog;

    public abstract int getLayoutId();

    public abstract void prepareContentView();

    public abstract void prepareContentData();

    /**
     * Does nothing by default; only screens that override it rebuild anything from saved state.
     */
    protected void restoreInstance(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppApplication.activityStack.add(this);
        setContentView(getLayoutId());
        // Must follow setContentView so the bound views exist, and precede prepareContentView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        prepareContentView();
        // On recreation prepareContentData is skipped, so any data load placed there does not run
        // again.
        if (savedInstanceState != null) {
            restoreInstance(savedInstanceState);
        } else {
            prepareContentData();
        }
    }


    protected void showToast(String text) {
        DialogUtils.showToast(this, text);
    }

    protected void showToast(int resId) {
        DialogUtils.showToast(this, getString(resId));
    }
}
