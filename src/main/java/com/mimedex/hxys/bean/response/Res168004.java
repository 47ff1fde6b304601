/*
 * Carries a flat list of records that combine a posting doctor, content counters and an answering
 * doctor's fields, with type and sourceType held as integer codes.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

public class Res168004 extends BaseResponse{

    public List<DataBean> data;

    /**
     * Static nested, so instances need no enclosing Res168004.
     */
    public static class DataBean {

        public long id;
        public long doctorId;
        public String doctorName;
        public String headImage;
        public String fullName;
        public long deptId;
        public long dept2Id;
        public int status;
        public int deptOverall;
        public int loveValue;
        public int type;
        public String title;
        public String imageUrl;
        public String publishTime;
        public int commentCount;
        public int collectionCount;
        public int likeCount;
        public int dislikeCount;
        public int studyCount;
        public String serializeTime;
        public int isUpdate;

        /**
         * These are the answer-side and case-record text fields; the to-prefixed ones describe the
         * answering doctor, separate from the posting doctor above.
         */
        public String content;//answerContent
        public String toheadImage;
        public String toName;//answerDoctorName
        public long todoctorId;//answerDoctorId
        public long todept2Id;//answerDorDept2Id
        public String inspectInfo;//inspectInfo
        public String visitInfo;//visitInfo
        public String diagnoseInfo;//diagnoseInfo
        public String cureInfo;//cureInfo
        public String clinicInfo;//clinicInfo
        public long parentId;//id
        public String toTime;//commentTime
        public String fromTime;//serializeTime
        public int answerDoctorDeptOverAll;//answerDoctorDeptOverAll
        public int sourceType;

    }
}
