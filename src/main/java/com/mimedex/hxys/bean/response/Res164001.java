/*
 * Bank account reply: data holds the bank, card number, balance as a string and a logo.
 */
package com.mimedex.hxys.bean.response;

import java.io.Serializable;

/**
 *  查询银行账户信息
 */

public class Res164001 extends BaseResponse {

    public AccountInfo data;

    /**
     * Only this inner type is Serializable, not the outer reply.
     */
    public class AccountInfo implements Serializable {
        public String originalBank; //	String	开户行
        public String cardNumber;   //	string	卡号
        public String money; //	String	余额
        public String logo;
    }
}
