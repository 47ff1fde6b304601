/*
 * Bill list whose state "3" is sent with each request and set as payStatus.
 */
package com.mimedex.hxys.fragment;

public class Bill2CashFragment extends BaseBillFragment {
    public static Bill2CashFragment newInstance() {
        return new Bill2CashFragment();
    }

    @Override
    protected String getState() {
        return "3";
    }
}
