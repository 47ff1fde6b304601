/*
 * Avatar update reply whose data holds the new headImage string.
 */
package com.mimedex.hxys.bean.response;

/**
 * 修改个人头像
 */

public class Res160007 extends BaseResponse {
    public ImageUrl data;

    public class ImageUrl {
        public String headImage;//	头像
    }

}
