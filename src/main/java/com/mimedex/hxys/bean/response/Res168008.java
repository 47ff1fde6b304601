/*
 * Carries one user's doctor id, the 0/1 verification and charity flags, and the audit type, result
 * and reason.
 */
package com.mimedex.hxys.bean.response;

public class Res168008 extends BaseResponse{
    public UserInfos data;
    public class UserInfos{
        public long doctorId;
        public int isIdentified;                //是否已经认证，0:没有认证，1:已认证
        public int isCharity;                //是否是公益热心人，0:不是，1:是

        public int auditType;
        public int auditResult;
        public String auditReason;
    }
}
