/*
 * Models a doctor's profile response. DataBeanX holds the doctor's own fields plus a
 * DynamicListBean page of activity items. Each item carries a dataType code alongside a broad set
 * of fields covering titles, counters, answers, follow-ups and answering-doctor details. All
 * nested classes are static, so each can be created without an enclosing instance.
 */
package com.mimedex.hxys.bean.response;

import java.util.ArrayList;

public class Res168003 extends BaseResponse {

    public DataBeanX data;

    public static class DataBeanX {

        public int id;
        public int isAttention;
        public String fullName;
        public String introduce;
        public String headImage;
        public int hospitalId;
        public int jobId;
        public int deptId;
        public int dept2Id;
        /**
         * Typed as Object, so code reading it must check the runtime type before casting.
         */
        public Object updateTime;
        public int deptOverall;
        public int askLoveValue;
        public int isIdentified;
        public String hospitalName;
        public DynamicListBean dynamicList;

        public static class DynamicListBean {

            /**
             * These paging counters accompany the entries held in data.
             */
            public int page;
            public int pageSize;
            public int pageCount;
            public int totalCount;
            /**
             * Declared as the concrete ArrayList rather than List, so any assignment must supply
             * an ArrayList.
             */
            public ArrayList<DataBean> data;

            public static class DataBean {

                /**
                 * The trailing comments map each dataType code to its kind; a code not listed
                 * there has no named kind in this class.
                 */
                public int dataType;//Appointment=1,
                // Question=2,
                // AskSerialize=3,
                // AddSerialize=4,
                // Article=5,
                // AddArticle=6,
                // Cottoms=7,
                // AddCottoms=8；
                public long id;
                public String title;
                public String content;
                public String contentLittle;
                public String image;
                public String doctorName;//doctorName
                public long doctorId;//doctorId
                public String doctorImage;//doctorImage
                public String dept2Name;//dept2Name
                /**
                 * Like updateTime this is an Object, so its runtime type must be checked before
                 * use; ctorDeptId beside it is a plain String.
                 */
                public Object deptId;
                public String ctorDeptId;
                public int deptOverall;//doctorDeptOverall
                public String publishTime;//publishTime
                public String serializeTime;//serializeTime
                public int recommend;//recommend
                public int likeNumber;//likeNumber
                public int isUpdate;//updateTime
                public int dislikeNumber;//dislikeNumber
                public int commentNumber;//commentNumber
                public int collectionNumber;//collectionNumber
                public int studyNumber;//studyNumber
                public String answerTime;//answerTime
                public String answerContent;//answerContent
                public String questionAddTime;//questionAddTime
                public String questionAddContent;//questionAddContent
                public String answerAddTime;//answerAddTime
                public String answerAddContent;//answerAddContent
                public String answerDoctorName;//answerDoctorName
                public long answerDoctorId;//answerDoctorId
                public String answerDoctorImage;//answerDoctorImage
                public String answerDoctorDept2Name;//answerDoctorDept2Name
                public String answerDoctorDeptId;//answerDoctorDepartmentId
                public int answerDoctorDeptOverAll;//answerDoctorDeptOverAll
            }
        }
    }
}
