/*
 * Base for list fragments that inflates and binds its layout once per instance and reuses that
 * view when the view is recreated. Subclasses supply the layout id and view setup, and may hook
 * onCreate, restored state, onStart and onStop through the empty prepare and restore methods.
 * Resume and pause report the page's simple class name to analytics as a matched start and end.
 */
package com.mimedex.hxys.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseListFragment extends Fragment {
    /**
     * Kept for the fragment's lifetime so recreating the view does not inflate, bind or set up the
     * content again.
     */
    private View rootView;
    protected Dialog mLoadingDialog;
    protected String TAG = "test";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            prepareContentView();
        }
        if (savedInstanceState != null) {
            restoreContentData(savedInstanceState);
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareContentData();
    }

    @Override
    public void onStart() {
        super.onStart();
        prepareViewChanged();
    }

    protected void showToast(String message) {
        DialogUtils.showToast(getActivity(), message);
    }

    protected void showToast(int resId) {
        // getString needs the fragment attached to an activity, so the toast is skipped when it is
        // not.
        if (isAdded()) {
            DialogUtils.showToast(getActivity(), getString(resId));
        }
    }

    protected void prepareViewChanged() {
    }

    protected void prepareContentData() {
    }

    protected void restoreContentData(Bundle savedInstanceState) {
    }

    protected void prepareRelease() {
    }

    @Override
    public void onStop() {
        super.onStop();
        prepareRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logPage(getClass().getSimpleName());
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    protected abstract int getLayoutId();

    protected abstract void prepareContentView();
}
