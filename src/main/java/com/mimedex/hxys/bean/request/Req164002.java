/*
 * Withdrawal request holding only the amount, as a double.
 */
package com.mimedex.hxys.bean.request;

/**
 *  申请提现
 */

public class Req164002 {
    public double money;
}
