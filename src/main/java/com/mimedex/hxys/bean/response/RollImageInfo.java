package com.mimedex.hxys.bean.response;

import java.io.Serializable;

public class RollImageInfo implements Serializable{
    public int acadType;                // 内容类型 1:文章 2:专病
    public String coverImage;           // 封面图片
    /**
     * Use dataId, not the auto-increment id, to identify the content item.
     */
    public long dataId;                // 后台数据ID
    public long id;                // 自增id
    public String title;                // 标题名称
}
