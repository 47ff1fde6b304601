/*
 * Declares nothing of its own, so it exposes exactly what BaseResponse defines.
 */
package com.mimedex.hxys.bean.response;

public class Res167015 extends BaseResponse{
    /**
     * 不需要成功后返回数据
     * 只需要返回errorCode即可
     */
}
