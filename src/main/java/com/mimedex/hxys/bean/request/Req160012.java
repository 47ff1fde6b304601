package com.mimedex.hxys.bean.request;

/**
 *   验证码登录
 */

public class Req160012 {
    public String username;  //账号
    public String password; //密码
    public String verifyCode; //验证码
    /**
     * Primitive int, so the client type defaults to 0 when not set.
     */
    public int via; //客户端类型
}
