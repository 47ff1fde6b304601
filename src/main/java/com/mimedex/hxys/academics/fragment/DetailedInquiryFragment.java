/*
 * Builds a question-list fragment with the given number stored as the data_int argument, and
 * reports type 2 when questionUserType is 0, otherwise 3.
 */
package com.mimedex.hxys.academics.fragment;

import android.os.Bundle;

/**
 * 问卷 -- 详细问询（问卷）
 */
public class DetailedInquiryFragment extends BaseQuestionFragment {

    public static DetailedInquiryFragment newInstance(int data_int) {
        DetailedInquiryFragment fragment = new DetailedInquiryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_int", data_int);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getType() {
        return questionUserType == 0 ? 2 : 3;
    }
}
