package com.mimedex.hxys.bean.request;

/**
 * 更改密码 发送请求
 */

public class Req160006 {
    /**
     * Nothing here checks that the two passwords are non-empty or different.
     */
    public String oldPassword;   // 老密码
    public String newPassword; // 新密码
}
