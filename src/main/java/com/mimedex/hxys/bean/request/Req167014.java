package com.mimedex.hxys.bean.request;

/**修改爱心值配置
 */

public class Req167014 {

    public long id;  //	学术id
    /**
     * Primitive, so an unset acadType reads as 0, the first listed type.
     */
    public int acadType;  //	int	类型 0：资讯 1：病例
    public int loveValue;  //	int	爱心值
}
