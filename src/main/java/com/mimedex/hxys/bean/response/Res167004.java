/*
 * Models a question-detail response. ArticleDetail links the asking and answering doctors with
 * counters and 0/1 flags, and holds a list of QuestionInfo entries. Each entry is a question
 * marked by questionType as asked by oneself or by another.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

public class Res167004 extends BaseResponse{

    public ArticleDetail data;

    public class ArticleDetail {
        public long questionId;
        public int commentNumber;
        public int loveValue;
        public int likeNumber;                //点赞数
        public int dislikeNumber;                //不喜欢数
        public int collectionNumber;            //收藏数
        public int studyNumber;                //学习数


        public int favoriteType;                //点赞或者踩的类型
        public int isStudy;                //学习状态 0:没学习过 1:已学习
        public int isCollection;                //是否收藏  0:没收藏 1:已收藏
        public int isAttention;                //是否关注  0:没关注 1:已关注
        public int isBuilder;                 //是否是作者    0:不是作者 1:是作者

        public String toDoctorName;
        public long toDoctorId;
        public String toDoctorDept2Name;
        public long fromDoctorId;

        /**
         * Each entry carries its own doctor fields and isAttention, kept separate from the
         * detail-level values above.
         */
        public List<QuestionInfo> questionInfos;
    }

    public class QuestionInfo {
        public long id;
        public long doctorId;
        public int questionType;                //0:自己提问 1:别人提问
        public int deptOverall;
        public int status;
        public String content;
        public String dept2Name;
        public String publishTime;                //提问时间
        public String doctorImage;
        public String doctorName;

        public int isAttention;

        /**
         * Image URLs arrive here directly as strings, so this class needs no mapping helper like
         * those on the article and record types.
         */
        public List<String> questionImages;                //inputimages在此为String类型
    }
}
