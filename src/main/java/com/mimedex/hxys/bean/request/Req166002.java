package com.mimedex.hxys.bean.request;

/**
 * 更新在职资质
 */

public class Req166002 {
    /**
     * Primitive ids, so bankId and auditId read as 0 when unset, never null.
     */
    public long bankId;
    public String originalBank;  //	String	开户行
    public String idCard;//	String	证件号
    public String cardNumber;  //	String	银行卡
    public long auditId;
}
