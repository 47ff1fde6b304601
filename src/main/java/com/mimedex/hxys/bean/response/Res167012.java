/*
 * Adds to BaseResponse just one primitive long data field, which defaults to zero.
 */
package com.mimedex.hxys.bean.response;

public class Res167012 extends BaseResponse{
    /**
     * 返回数据为commentId
     */
    public long data;
}
