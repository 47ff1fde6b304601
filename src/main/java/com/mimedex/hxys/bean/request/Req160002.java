package com.mimedex.hxys.bean.request;

/**
 * 用户账号密码登录
 */

public class Req160002 {

    public String username;   //账号 手机号码
    public String password;   // 密码
    /**
     * An int cannot be null, so leaving via unset sends 0, which means PC.
     */
    public int via; // 0:PC 1:手机  可选
}
