package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 获取爱心值详情列表
 */

public class Res160010 extends BaseResponse {

    public DoctorLoveDetail data;
    public class DoctorLoveDetail{
        public int cumulationLove;  //	int	累计获得爱心值
        public int restLove;  //	int	剩余爱心值
        public List<DoctorLoveLog> loveLog;

        /**
         * Non-static inner class two levels deep, so creating one needs a DoctorLoveDetail
         * instance.
         */
        public class DoctorLoveLog{
            public int love;        //	int	爱心值
            public String updatedTime; //	String	时间
            public int recordType;//		int	类型 0:减少 1:增加
            public int sourceType;//	int	爱心值来源
            public String sourceReason;
        }

    }
}
