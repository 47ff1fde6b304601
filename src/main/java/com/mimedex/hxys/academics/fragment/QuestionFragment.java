/*
 * Builds a question-list fragment with the given number stored as the data_int argument, and
 * reports type 0 when questionUserType is 0, otherwise 1.
 */
package com.mimedex.hxys.academics.fragment;

import android.os.Bundle;

/**
 * 问诊 --问诊
 */
public class QuestionFragment extends BaseQuestionFragment {

    public static QuestionFragment newInstance(int data_int) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data_int", data_int);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getType() {
        return questionUserType == 0 ? 0 : 1;
    }
}
