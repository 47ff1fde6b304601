package com.mimedex.hxys.bean.response;

/**
 *  获取银行卡信息
 */

public class Res166004 extends BaseResponse {

    public DataBean data;

    /**
     * Same bank fields as Req166002, minus auditId.
     */
    public class DataBean {

        public long bankId;
        public String originalBank;  //	String	开户行
        public String idCard;  //	String	证件号
        public String cardNumber; //	String	银行卡卡号
    }
}
