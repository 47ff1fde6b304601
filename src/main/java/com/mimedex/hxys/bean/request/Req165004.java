package com.mimedex.hxys.bean.request;

/**
 * 取消追问
 */

public class Req165004 {
    /**
     * Primitive long, so an unset question id reads as 0, not null.
     */
    public long id;  //	问题id
    public String remark;  //	备注
}
