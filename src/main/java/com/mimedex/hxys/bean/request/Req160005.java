package com.mimedex.hxys.bean.request;

/**
 * 获取验证码接口 发送验证码请求
 */

public class Req160005 {
    public String telephone;  // 手机号
    /**
     * Defaults to 0, the registration case, unless type is set explicitly.
     */
    public int type; // 0：注册时发送验证码 1：找回密码时发送验证码
}
