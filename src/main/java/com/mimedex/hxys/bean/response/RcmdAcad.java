package com.mimedex.hxys.bean.response;

/**
 * 推荐的资讯 信息
 */

public class RcmdAcad {
    public long id;  //	id
    public long dataId;  //	数据id
    public long doctorId; //	医生id
    public int acadType; //	int	类型 0:资讯 1：病例
    public String title;   //	String	标题
    public String headImage;  //		String	头像
    public String fullName;  //		String	姓名
    public long dept2Id;  //	二级科室id
    public String dept2Name; //	String	二级科室名称
    /**
     * Kept as a String; this class does no date parsing or format check.
     */
    public String publishTime;//	String	发表时间
    public int favorCount; //	int	点赞数量
    public int collectionCount;  //	int	收藏数量
    public int opposeCount; //	int	反对数量
    public int commentCount;//	int	评论数量
    public int studyCount;
}
