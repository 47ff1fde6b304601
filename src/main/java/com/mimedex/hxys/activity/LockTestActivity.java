/*
 * Shows the activity_test layout inside a ToolBarActivity and leaves both preparation hooks empty.
 */
package com.mimedex.hxys.activity;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;

public class LockTestActivity extends ToolBarActivity {
  @Override public int getLayoutId() {
    return R.layout.activity_test;
  }

  @Override public void prepareContentView() {

  }

  @Override public void prepareContentData() {

  }
}
