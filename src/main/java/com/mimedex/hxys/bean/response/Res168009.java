/*
 * Carries a list of doctor records with hospital, department, job and score fields, plus a weekly
 * rank and a certificate image.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

public class Res168009 extends BaseResponse{
    public List<DataBean> data;
    public class DataBean{
        public long id;
        public long hospitalId;
        public String hospitalName;
        public long deptId;
        public long dept2Id;
        public String fullName;
        public String headImage;
        public long jobId;
        public int deptOverall;

        public int rank;                // 本周排名
        public String certificateImage;                // 执业证书图片
    }
}
