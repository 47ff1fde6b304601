package com.mimedex.hxys.bean.request;

/**
 * Same id-plus-remark shape as Req165004, but here the id names an application, not a question.
 */
public class Req163005 {
    public long id;  //	long	申请id
    public String remark;    //	String	备注
}
