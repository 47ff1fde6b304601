package com.mimedex.hxys.bean;

/**
 * 头像 图片 bean
 */

public class Avatar {

    /**
     * Raw image bytes, whereas response beans such as Res160007 carry headImage as a URL string.
     */
    public byte[] headImage;  // 头像图片数据
}
