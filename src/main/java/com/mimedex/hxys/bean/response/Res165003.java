package com.mimedex.hxys.bean.response;

import com.mimedex.hxys.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询自己的提问和学习
 */

public class Res165003 extends BaseResponse {
    public List<MyQuestion> data;
    public class MyQuestion {
        public int loveValue;//	int	爱心值
        public String headImage;// string  //	头像
        public String content;// string  //	内容
        public String  doctorName;// string  //	姓名
        public String  questionTime;// string  //	发表时间
        public long  dept2Id;//	long  //	二级科室id
        public List<QuestionImage> questionImages;
        public int questionStudy;//	int  //	提问
        public int questionType;//	int  //	问题类型
        public long toDoctorDept2Id;//		long
        /**
         * Frozen is 2 here but -1 in Res165002, so status checks cannot be shared between the two.
         */
        public int status;// int  //	状态：1：采纳，0不采纳，:2:冻结
        public String toDoctorName; //		String

      /**
       * Never returns null: with no images it returns an empty list, unlike Res165002.getUrls.
       * Order follows questionImages, and null imageUrl values are kept.
       */
      public List<String> getUrls() {
            List<String> list = new ArrayList<>();
            if(ListUtils.isNotEmpty(questionImages)) {
                for (QuestionImage qi : questionImages) {
                    list.add(qi.imageUrl);
                }
            }
            return list;
      }
    }

    public  class QuestionImage{
        public long id; //int  //	问题图片id
        public long questionId;//	int //	问题id
        public String imageUrl; //		String
    }
}
