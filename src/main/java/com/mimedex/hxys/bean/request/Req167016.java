package com.mimedex.hxys.bean.request;

import java.util.List;

/**
 * 修改文章
 */

public class Req167016 {

    public long id;  //	学术id
    public String title;  // 标题
    public List<Req167012.IHxysDoctorAcadImage> articleImages; //	学术图片
    public String content;  //	学术内容
    /**
     * This is a single String, not a list; Req167017 documents its matching fields as
     * comma-separated ids.
     */
    public String deleteImageIds;   //	删除的图片id
}
