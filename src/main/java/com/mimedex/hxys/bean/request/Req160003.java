package com.mimedex.hxys.bean.request;

/**
 * 用户注册接口
 */

public class Req160003 {


    public String telephone;   //手机号 手机号码
    public String password;   // 密码
    public String verifyCode; // 验证码
    /**
     * Defaults to 0, meaning PC, when not set, because an int cannot be null.
     */
    public int via; // 0:PC 1:手机  可选
}
