package com.mimedex.hxys.bean.response;

/**
 *   查看医生信息
 */

public class Res162012 extends BaseResponse {
    public DoctorInfo data;
    /**
     * Non-static inner class, so a DoctorInfo needs an enclosing Res162012.
     */
    public class DoctorInfo {
        public long id;   //		Long	医生Id
        public String fullName;    //	String	姓名
        public String headImage; //		String	头像
        public long hospitalId; //		Long	医院Id
        public String hospitalName;//	String	医院名称
        public long deptId;//	Long	一级科室id
        public String deptName; //	String	一级科室名称
        public long dept2Id; //		Long	二级科室id
        public String dept2Name; //		String	二级科室名称
        public long jobId;  //	Long	职称Id
        public String jobName; //		String	职称名称
        public String telephone;//	String	电话
        public int isIdentified;  //	int	是否认证
        public int deptOverall;//  整体评分
        public int isCharity;//	int	是否雷锋
        public  int certifiedStatus;
        /**
         * The balance is a String, so parse it before comparing it with Req164002.money, which is
         * a double.
         */
        public String money; //		String	账户金额
        public int restLove;   //	int	剩余爱心值
        public int cumulationLove; //		int	累计爱心值
        public String introduce;    //	String	医生介绍
        /**
         * Only 1 and 2 are listed, and an unset field reads as 0, which matches neither.
         */
        public int cashSettlementType; //		int 1:转账 2:支付
        public int followNum; //		int	关注数量
        public int fans; //		int	粉丝数量
        public int askLoveValue;   //	int	提问消耗爱心值
    }



}
