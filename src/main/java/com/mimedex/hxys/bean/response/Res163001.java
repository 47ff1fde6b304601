package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 获取服务病人列表
 */

public class Res163001 extends BaseResponse {

     public List<Result> data;

    public class Result{
        public long id;//	取药凭证ID[主键]ID
        public long  patientId;//	病人id
        public long  projectId;// Long  //	慈善项目id
        public int  status; //Integer //	服务完成情况, 1为完成，0为没有完成(默认是0)
        public String  projectName;// String //	项目名称
        public String  realName; //	String	病人姓名
        public String birthday; //	String	出生日期
        public long  applicationId;//	Long	申请Id
        /**
         * The primitive default of 0 matches neither listed value, 1 or 2.
         */
        public int  sex;// Integer  //	性别，1为男2为女
        /**
         * age and birthday both arrive as Strings; nothing here keeps them consistent.
         */
        public String age;//	String	年龄
        public String  updateTime; //String	更新时间
    }
}
