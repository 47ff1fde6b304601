/*
 * Service statistics: counts of pending and handled persons, each paired with a date string.
 */
package com.mimedex.hxys.bean.response;

// 医生服务数量统计

public class Res162001 extends BaseResponse  {

    public DoctorServiceCensus data;
   public class DoctorServiceCensus {
        public String succeedDate;
        public int pendingPersonNum;
        public int succeedPersonNum;//	int	已经处理
        public String pendingDate; //		String	未处理最早日期
    }
}
