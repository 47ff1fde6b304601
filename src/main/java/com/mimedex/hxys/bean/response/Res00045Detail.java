package com.mimedex.hxys.bean.response;

/**
 * 货币类型
 */

public class Res00045Detail extends BaseResponse {
    /**
     * The id is a String here, unlike the numeric ids in the other beans.
     */
    public String id;  //	String //货币id
    public String name;// String // 货币类型的名称
}
