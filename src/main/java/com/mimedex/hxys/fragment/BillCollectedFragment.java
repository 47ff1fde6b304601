/*
 * Bill list for state "1": sent as the state parameter and stamped as payStatus 1 on each bill.
 */
package com.mimedex.hxys.fragment;

public class BillCollectedFragment extends BaseBillFragment {
    public static BillCollectedFragment newInstance() {
        BillCollectedFragment fragment = new BillCollectedFragment();
        return fragment;
    }

    @Override
    protected String getState() {
        return "1";
    }
}
