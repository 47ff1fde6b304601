/*
 * Swaps between the two child fragments that fragment_patient declares, hiding one and showing the
 * other. It colours the title of the visible one. The tabs are wired in onViewCreated, and the
 * all-patients page is shown first.
 */
package com.mimedex.hxys.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mimedex.hxys.R;

/**
 * 患者: MainActivity's second tab. Holds all service applications (AllPatientFragment) and the
 * pending ones (DealWithFragment), both declared in the layout and switched by the two titles.
 */
public class PatientFragment extends BaseListFragment {
    /**
     * Index 0 is all patients and index 1 is the pending ones, in the same order as mTabs.
     */
    private Fragment[] mFragments;
    private TextView[] mTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient;
    }

    /**
     * Left empty because the views are set up in onViewCreated.
     */
    @Override
    protected void prepareContentView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFragments = new Fragment[]{getChildFragmentManager().findFragmentById(R.id.fragment_all_patient),
                getChildFragmentManager().findFragmentById(R.id.fragment_deal_with)};
        mTabs = new TextView[]{(TextView) view.findViewById(R.id.text_all), (TextView) view.findViewById(R.id.text_deal_with)};
        for (int i = 0; i < mTabs.length; i++) {
            // A final copy of i, so each listener keeps its own tab index.
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTab(index);
                }
            });
        }
        setTab(0);
    }

    private void setTab(int index) {
        // 1 - index assumes exactly two pages. For example, index 0 hides mFragments[1] and shows
        // mFragments[0].
        getChildFragmentManager().beginTransaction().hide(mFragments[1 - index]).show(mFragments[index]).commit();
        for (int i = 0; i < mTabs.length; i++) {
            // The selected title gets color_e60012 and the other gets color_3e3a39.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_e60012 : R.color.color_3e3a39));
        }
    }
}
