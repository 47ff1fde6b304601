package com.mimedex.hxys.bean.response;

/**
 * 医生认证信息查询
 */
public class Res136009 extends BaseResponse {
    public CertificateInfo data;

    public class CertificateInfo{

        public String certificateUprightImage;  // string  //	资格证书照片,竖版照片
        public String certificateHorizontalImage;   // string  //	资格证书照片,横版照片
        /**
         * Region ids are Strings, matching provinceId in Res162010, not long like the other ids.
         */
        public String cityId;//	String	//地级市id
        public String birthday;// string  //	出生年月日
        public int sex;// Int   //	性别
        public String countyId;// String   //	区（县）id
        public String speciality;// String   //	擅长
        public String provinceId;// String   //	省级ID
        public String introduce; // String  //	个人简介
    }

}
