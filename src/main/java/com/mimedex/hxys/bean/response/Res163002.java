package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 获取服务病人详情
 */

public class Res163002 extends BaseResponse {
    public ServicePatientDetail data;
    /**
     * Same fields as Res163001.Result, plus remark and caseImageList.
     */
    public class ServicePatientDetail{
        public long id;   // Long			取药凭证ID[主键]ID
        public int status;  //Integer	服务完成情况, 1为完成，0为没有完成(默认是0)
        public long patientId;  //	Long	病人id
        public long projectId;     //Long	慈善项目id
        public String projectName;   //	String	项目名称
        public String remark;//	String	备注
        public String realName; //	String	病人姓名
        public String birthday;//	String	出生日期
        public String age;//	String	年龄
        /**
         * An unset sex reads as 0, which is neither listed value.
         */
        public int sex;// Integer     //	性别，1为男2为女
        public long applicationId; //	Long	申请Id
        public String updateTime; //	String	更新时间
        /**
         * Null when never set, so check it before iterating.
         */
        public List<String> caseImageList;

    }
}
