/*
 * Patient list whose empty getStatus makes BasePatientFragment send no status filter.
 */
package com.mimedex.hxys.fragment;

public class AllPatientFragment extends BasePatientFragment {
    public static AllPatientFragment newInstance() {
        return new AllPatientFragment();
    }

    @Override
    protected String getStatus() {
        return "";
    }
}
