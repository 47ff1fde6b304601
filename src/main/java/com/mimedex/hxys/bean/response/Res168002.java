/*
 * Carries a list of doctor summary records with hospital, department and job ids, name, avatar,
 * score, verification flag and update time.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

public class Res168002 extends BaseResponse {

    public List<DataBean> data;

    public class DataBean {

        public long hospitalId;
        public long jobId;
        public int isIdentified;
        public String fullName;
        public long deptId;
        public String updateTime;
        public String hospitalName;
        public int deptOverall;
        public long dept2Id;
        public String headImage;
        public long id;
    }
}
