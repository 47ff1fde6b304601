/*
 * Carries doctor comments. Each DoctorComment holds the commenting doctor's profile, the comment
 * text and image records, and getUrls flattens those records into URL strings.
 */
package com.mimedex.hxys.bean.response;

import com.mimedex.hxys.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class Res167010 extends BaseResponse{
    public List<DoctorComment> data;
    public class DoctorComment{
        public long id;
        public long hospitalId;
        public String hospitalName;
        public long dept2Id;
        public String fullName;
        public String headImage;
        public long jobId;
        public int isIdentified;                // 是否认证
        public int deptOverall;                // 科室总评价
        public long deptId;

        public String updateTime;                // 更新时间
        public List<IDoctorCommentImage> commentImages;
        public String commentContent;

        /**
         * Unlike the other URL helpers, this returns null rather than an empty list when
         * ListUtils.isNotEmpty rejects commentImages, so callers must check for null. Otherwise it
         * returns one URL per image, in order.
         */
        public List<String> getUrls() {
            List<String> list = new ArrayList<>();
            if (ListUtils.isNotEmpty(commentImages)) {
                for (IDoctorCommentImage src : commentImages) {
                    list.add(src.imageUrl);
                }
                return list;
            }
            return null;
        }

    }
    public class IDoctorCommentImage{
        public String imageUrl;
    }
}
