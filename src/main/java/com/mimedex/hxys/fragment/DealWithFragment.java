/*
 * Patient list that asks the server only for patients with status "1".
 */
package com.mimedex.hxys.fragment;

public class DealWithFragment extends BasePatientFragment {
    public static DealWithFragment newInstance() {
        return new DealWithFragment();
    }

    @Override
    protected String getStatus() {
        return "1";
    }
}
