package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 根据类型查看账单
 */
public class Res161001 extends BaseResponse {

    /**
     * The bill type sits on the response itself, not in each BillInfo.
     */
    public int type;// Integer //		账单类型
    public List<BillInfo> data;


    public class BillInfo {
        public long id;// 长整形	//id
        public String projectName;// String	//项目名称
        public String time;// String   //	账单月份[年-月]
        public int isBalance;// int  //	是否结算 0:未结算 1:已结算
        /**
         * The amount is a String, so parse it, for example with BigDecimal, before any arithmetic.
         */
        public String money;// String  //	金额
        public int status;// int //	状态 0:待用户确认 1:协议待确认 2:已完成
        public int payType; //	Int	支付方式
        public int payStatus;// int  //	付款状态(0:未付款,1:已付款)
        public String patientName;// String   //	病人姓名
        public int balanceTaxMonth;// int  //	结算月 1:结算到帐 0:通讯费 2:交易退税
    }
}
