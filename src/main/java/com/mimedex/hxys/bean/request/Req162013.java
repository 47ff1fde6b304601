/*
 * Sets the consultation love-value cost and doctor introduction, inheriting BaseResponse's fields.
 */
package com.mimedex.hxys.bean.request;

import com.mimedex.hxys.bean.response.BaseResponse;

/**
 * 修改爱心值配置
 */

public class Req162013 extends BaseResponse{
    public int askLoveValue;   //	问诊所需爱心值
    public String introduce;    //	String	医生介绍
}
