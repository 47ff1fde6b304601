package com.mimedex.hxys.bean.request;

import java.util.List;

/**
 *   添加评论
 */

public class Req167011 {
    public long id;    //	文章id
    public int acadType;  //	int	类型 0：健康资讯 1：病例分享 2:问答集结
    public String commentContent;   //	String	评论内容
    public List<IDoctorCommentImage> commentImages;




    /**
     * Non-static inner class, so each image needs an enclosing Req167011 instance.
     */
    public class IDoctorCommentImage {
        public byte[] image;
    }
}
