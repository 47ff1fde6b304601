/*
 * Base activity that wraps the layout passed to setContentView in a container with a toolbar on
 * top, unless getToolBarVisible returns false. When the toolbar is shown, ToolBarHelper builds the
 * container. The toolbar then becomes the support action bar, and onCreateCustomToolBar lets
 * subclasses fill it.
 */
package com.mimedex.hxys.activity.toolbar;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import com.mimedex.hxys.activity.BaseActivity;

/**
 * 描述：ToolBar基类
 */

public abstract class ToolBarActivity extends BaseActivity {
    private Toolbar mToolBar;


    private ToolBarHelper mToolBarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (getToolBarVisible()) {
            mToolBarHelper = new ToolBarHelper(this, layoutResID);
            mToolBar = mToolBarHelper.getToolBar();
            // This calls the View overload, not this int overload, so it does not recurse.
            setContentView(mToolBarHelper.getContainer());
            setSupportActionBar(mToolBar);
            onCreateCustomToolBar(mToolBar);
        } else {
            // Inflating with a null parent drops the layout_ attributes of the layout's root view.
            setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        }
    }

    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    protected boolean getToolBarVisible() {
        return true;
    }

}
