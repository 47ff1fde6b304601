package com.mimedex.hxys.bean.request;

/**
 *   问题反馈接口
 */

public class Req160008 {
    /**
     * Neither field is checked here, so a null content or telephone passes through.
     */
    public String content;  //反馈内容
    public String telephone;  //电话
}
