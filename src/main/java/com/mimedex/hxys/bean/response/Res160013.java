package com.mimedex.hxys.bean.response;

/**
 * 验证当前手机是否注册成功
 */

public class Res160013 extends BaseResponse {

    /**
     * The primitive default is 0, so a missing value reads as not bound.
     */
    public int data;  // 0: 未绑定 1:已绑定
}
