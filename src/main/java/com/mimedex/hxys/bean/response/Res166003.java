package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 *   获取更改医生信息
 */

public class Res166003 extends BaseResponse {

    public DataBean data;

    public class DataBean {
        public long doctorId;
        public long auditId;  //	Long	审核Id
        /**
         * 静态信息
         */
        public String fullName; //	String	姓名
        public String birthday;  //		String	出生日期
        public int sex;//	Int	性别
        public long jobId;
        public long dept2Id;//	科室
        public long deptId;//	科室
        public int deptOverall;// 整体评分
        public String hospitalName;//	String	医院名称
        /**
         * Boxed Long, so hospitalId can be null; the other ids default to 0.
         */
        public Long hospitalId;//	医院Id
        public String cityId;
        public String countyId;
        public String provinceId;

        public String introduce;//	String	介绍
        public String certificateImage;
        public String speciality;//	String	擅长
        public String school;  //	String	毕业院校


        public List<WeekDayInfosBean> weekDayInfos;  // 门诊信息

        /**
         * These image fields are URL Strings here, while Req166001 sends the same names as byte
         * arrays.
         */
        public String practisingCertificateImage1;
        public String practisingCertificateImage2;

        /**
         * Mirrors Req166001.DoctorVisitInfo field for field.
         */
        public class WeekDayInfosBean {

            public int weekDay;
            public String dateType;
        }

    }
}
