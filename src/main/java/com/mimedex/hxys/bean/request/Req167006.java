package com.mimedex.hxys.bean.request;

/**
 *
 * 活动删除接口
 */

public class Req167006 {

    public long id;
    public int acadType;
    /**
     * When unset, type reads as 0; this class does not tie it to acadType.
     */
    public int type; //Integer	0：健康资讯 1：病例分享 2:问答集结
}
