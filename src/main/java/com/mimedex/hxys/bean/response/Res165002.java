package com.mimedex.hxys.bean.response;

import com.mimedex.hxys.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取自己的 问答 学习
 */

public class Res165002 extends BaseResponse {
    public List<MyQuestion> data;

    public class MyQuestion {
        public long id;  //	int	//id
        public int loveValue;  //	int	//爱心值
        public int questionStudy;    //	int	//我的提问=0,我的学习=1
        public int status;//	int	//采纳=1,待采纳=0,冻结=-1
        public String headImage; //		String	//头像
        public String dept2Name; //		String	//科室名称
        public long dept2Id;//	Long	//二级科室id
        public String questionTime; //String	//提问时间
        public int questionType; //	问题类型
        public String content;   //	String	//问题
        public String doctorName; //		string	//医生姓名
        public Long parentId;
        public List<QuestionImage> questionImages;


        // 没有图片时返回 null
        public List<String> getUrls() {
            // Keeps the order of questionImages and adds a null imageUrl as null. Unlike
            // Res165003.getUrls, it returns null rather than an empty list when
            // ListUtils.isNotEmpty is false.
            List<String> list = new ArrayList<String>();
            if (ListUtils.isNotEmpty(questionImages)) {
                for (QuestionImage qi : questionImages) {
                     list.add(qi.imageUrl);
                }
            } else {
                list = null;
            }
            return list;
        }
    }

    /**
     * The response-side image carries imageUrl, while the request-side QuestionImage carries raw
     * bytes.
     */
    public class QuestionImage {
        public long id;//	图片id
        public String imageUrl; //String	图片地址
        public long questionId;//	问题id

    }



}
