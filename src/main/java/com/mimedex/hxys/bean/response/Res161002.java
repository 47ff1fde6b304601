package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 根据账单类和用户id 查询账单详情
 */
public class Res161002 extends BaseResponse {

	public BillDetailInfo data;

	public class BillDetailInfo {
		public String identifier;// String //		唯一标示
		public String billEndTime;// String //	账单截至日期
		public String paymentTime;// String //	收款时间
		public String billStarTime;// String //	账单起始日期
		/**
		 * tax, preTax and afterTax are all Strings; no arithmetic between them happens here.
		 */
		public String tax;// String //	税率
		public List<PatientInfoList> patientList;
		public String preTax;// String //	合计
		public String projectName;// String //	项目名称
		public String afterTax;// String //	税后合计
        public int payStatus;
	}

	/**
	 * Despite its name, this is one patient row; patientList holds many of them.
	 */
	public class PatientInfoList {
		public long id;// 长整形 //Id
		public String fee;// String //	预约费
		public String patientName;// String  //	病人姓名
		public String serviceTime;// String  //	服务时间
	}

}
