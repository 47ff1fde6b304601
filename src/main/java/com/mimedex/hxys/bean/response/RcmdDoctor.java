package com.mimedex.hxys.bean.response;

/**
 * 推荐的专家
 */

public class RcmdDoctor {

    /**
     * Shared element type of Res162004, Res162006 and Res162007.
     */
    public long id; //	Long	id
    public String fullName; //	String	姓名
    /**
     * These flags are kept as int, not boolean, so whatever integer the payload holds is kept
     * unchanged.
     */
    public int isCharity;    //	int	是否雷锋
    public long dept2Id;  //	Long	二级科室id
    public String dept2Name;  //	String	二级科室名称
    public long jobId;  //	Long	职称id
    public String jobName; //	String	职称名称
    public int isIdentified; //	int	是否认证
    public String certificateImage; //	String	资格证书照片
    public long hospitalId;  //		Long	医院id
    public String hospitalName; //	String	医院名称
    public int deptOverall;//	int	推荐指数
    public String headImage;  //	String	头像图片
}
