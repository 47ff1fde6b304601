/*
 * A screen that only supplies its layout resource to ToolBarActivity; both setup hooks are empty,
 * so it loads no data.
 */
package com.mimedex.hxys.academics.activity;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;

public class KnowledgeShareActivity extends ToolBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_knowledge_share;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareContentData() {

    }

}
