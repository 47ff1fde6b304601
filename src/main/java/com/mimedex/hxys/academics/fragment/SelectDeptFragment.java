/*
 * Extends BaseListFragment, returning 0 as its layout id and leaving view preparation empty.
 */
package com.mimedex.hxys.academics.fragment;

import com.mimedex.hxys.fragment.BaseListFragment;

/**
 * 选择科室 一级科室
 */
public class SelectDeptFragment extends BaseListFragment {


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void prepareContentView() {

    }
}
