package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 根据用户id查询所有消息内容
 */

public class Res162002 extends BaseResponse {

    public List<BltMessage> data;

    /**
     * Non-static inner class, so each BltMessage needs an enclosing Res162002 instance.
     */
    public class BltMessage{
        public long requestId;
        public long id;  //		Long	id
        public int appType;  //	Int	app类别 3医生
        public long reciveFundId;
        public String msgTitle; //	String	标题
        public String msgSummary;
        public String msgContent;  //		String	内容
        public String msgLogo; //		String	logo
        /**
         * typeId and categoryId are separate int codes, and only typeId's values are listed.
         */
        public int typeId;//	Int	类型 0.意见反馈 1:转账
        public int categoryId; //	Int	消息分类
        public String createTime; //		String	创建时间
        public int msgStatus;  //		Int	消息状态
        public String remark;  //		String	备注
    }
}
