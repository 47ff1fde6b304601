package com.mimedex.hxys.bean.request;

import java.util.List;

/**
 * 申请成为医生
 */

public class Req166001 {
    public String fullName;  //	String	姓名
    public int sex;  //	int	性别
    public String birthday;  //	String	出生年月日
    public String cityId;//	市id
    public String countyId;//	区（县）id
    public String provinceId; //  省级id
    public String school;  //	String	毕业院校
    public long jobId;  //	职称id
    public long deptId;//	科室id
    public long dept2Id;
    public int deptOverall;  //	int	整体评分
    public String speciality;  //	String	擅长
    public String introduce;
    /**
     * Boxed Long, so hospitalId can be null while the other ids here default to 0.
     */
    public Long hospitalId;  //	医院id

    public String hospitalName;

    public byte[] practisingCertificateImage1; //证书图片1
    public byte[] practisingCertificateImage2; //证书图片2
    public byte[] certificateImage; //证书图片

    public List<DoctorVisitInfo> weekDayInfos;  //	门诊信息

    /**
     * Non-static inner class, so creating one needs an enclosing instance, for example req.new
     * DoctorVisitInfo().
     */
    public class DoctorVisitInfo {
        public int weekDay;//	int	星期id[1-周一2-周二,3-周三,4-周四,5-周五,6-周六]
        public String dateType;
    }
}
