package com.mimedex.hxys.bean.response;

import java.util.List;

public class Test extends BaseResponse {

    public DataBeanX data;

    public static class DataBeanX {

        public int page;
        public int pageSize;
        public int pageCount;
        public int totalCount;
        public List<DataBean> data;

        public static class DataBean {
            /** 自身数据 **/
            public int dataType;
            public int isUpdate;// 0：未保存，1：已保存

            /** 来源 **/
            public String dept2Name;// 科室名称
            /**
             * deptId, doctorId, doctorImage, serializeTime and content are Object, so their types
             * are not fixed; check them before casting.
             */
            public Object deptId;// 科室id 1110
            public int deptOverall;// 科室评分 0-100分 80
            public Object doctorId;
            public String doctorName;//           Doctor表中动态创建题目时对应姓名
            public Object doctorImage;//           Doctor表中动态创建题目时对应headImage
            public int recommend;// 推荐 1：推荐 0：不推荐
            public int likeNumber;// 点赞数
            public int dislikeNumber;// 不喜欢数
            public int commentNumber;// 评论-回复数
            public int collectionNumber;// 收藏数
            public int studyNumber;// 学习数


            /**问答数据**/
            public int id;//	当前dataType为问答题时，data的主键id
            /**
             * publishTime is a String, so the format in the comment is never checked; parse it
             * before comparing times.
             */
            public String publishTime;//提交时间	时间格式为2016-04-01T12:12:12
            public Object serializeTime;// 系列提交时间(续医时) 时间格式

            /** 名医堂数据**/
            public String title;//标题名称   通用标题
            public String contentLittle;//	3	问答内容	非名医建议时显示的内容
            public Object content;


        }
    }

}
