/*
 * Carries a list of doctor summaries, each with hospital and department ids, name, avatar, job id,
 * scores and a verification flag.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

public class Res167009 extends BaseResponse{
    /**
     * Holds one IDoctorBasicInfo per returned doctor.
     */
    public List<IDoctorBasicInfo> data;
    public class IDoctorBasicInfo{
        public long id;
        public long hospitalId;
        public String hospitalName;
        public long deptId;
        public long dept2Id;
        public String fullName;
        public String headImage;
        public long jobId;
        public int deptOverall;                // 科室总评价
        public int loveValue;                // 医生爱心值
        public int isIdentified;                // 是否认证
        public String updateTime;                // 更新时间
    }
}
