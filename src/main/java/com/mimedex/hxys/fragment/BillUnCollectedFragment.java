/*
 * Bill list for state "0", also stamped onto each loaded bill as payStatus 0.
 */
package com.mimedex.hxys.fragment;

public class BillUnCollectedFragment extends BaseBillFragment {
    public static BillUnCollectedFragment newInstance() {
        return new BillUnCollectedFragment();
    }

    @Override
    protected String getState() {
        return "0";
    }


}
