/*
 * Request body carrying only the SMS code for binding a phone number.
 */
package com.mimedex.hxys.bean.request;

/**
 *   用户绑定手机号
 */

public class Req160011 {
    public String verifyCode; //短信验证码
}
