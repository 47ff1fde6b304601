package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 *  公共分页查询返回类型.
 */

public class Res167001 extends BaseResponse {
    public DataBeanX data;


    /**
     * The paging fields are copied as received; nothing here checks page against pageCount.
     */
    public class DataBeanX {

        public int page;//当前页码
        public int totalCount;//总的数量
        public int pageCount; //总的页数
        public int pageSize; //每页的数量
        /**
         * SolrAcad is the only one of the four item classes used as an element type in this file.
         */
        public List<SolrAcad> data;
    }


    /**
     * SolrAcad has the widest field set, including answerDoctorId. Note that
     * answerDoctorDeptOverAll is a String while deptOverall is an int, so parse it before
     * comparing the two.
     */
    public class SolrAcad {
        public String title;//	文章标题
        public String content;    //	内容
        public String contentLittle;    //	内容摘要

        public long id;      //	long	//文章id
        public String doctorImage;//		String	//医生头像
        public int commentNumber;//		int	//评论数
        public int studyNumber;//		int	//浏览数
        public String doctorName;   //	String	//作者姓名
        public long doctorId;
        public String dept2Name;    //	String	//作者二级科室
        public long deptId;//	Long	//所属一级科室
        public int deptOverall;//	int	//所属科室整体评分
        public String publishTime;// //	String	//发表时间
        public String answerTime;// //	String	//回答时间
        public int likeNumber;//	int	//赞数
        public int dislikeNumber;// //	int	//反对数
        public int collectionNumber;//	int	//收藏数
        public int dataType;//	Int	//0.健康资讯 1:病例分享
        /**
         * 0 means recommended and 1 means not, so do not read this as a truthy flag.
         */
        public int recommend;//	Byte	//是否推荐到首页 0是 1否
        public String serializeTime;
        public int isUpdate;
        public String image;
        public int answerDoctorId;
        public String answerDoctorName;
        public String answerDoctorDept2Name;
        public String answerDoctorImage;
        public String answerDoctorDeptOverAll;

    }


    /**
     * Like SolrAcad but without answerDoctorId; despite sharing most field names, the two are not
     * interchangeable.
     */
    public class SolrArticle {
        public String title;//	文章标题
        public String content;    //	内容
        public String contentLittle;    //	内容摘要

        public long id;      //	long	//文章id
        public String doctorImage;//		String	//医生头像
        public int commentNumber;//		int	//评论数
        public int studyNumber;//		int	//浏览数
        public String doctorName;   //	String	//作者姓名
        public long doctorId;
        public String dept2Name;    //	String	//作者二级科室
        public long deptId;//	Long	//所属一级科室
        public int deptOverall;//	int	//所属科室整体评分
        public String publishTime;// //	String	//发表时间
        public String answerTime;// //	String	//回答时间
        public int likeNumber;//	int	//赞数
        public int dislikeNumber;// //	int	//反对数
        public int collectionNumber;//	int	//收藏数
        public int dataType;
        public int recommend;//	Byte	//是否推荐到首页 0是 1否
        public String serializeTime;
        public int isUpdate;
        public String image;
        public String answerDoctorName;
        public String answerDoctorDept2Name;
        public String answerDoctorImage;
        public String answerDoctorDeptOverAll;

    }


    /**
     * Compared with SolrArticle, this class drops answerTime and all of the answerDoctor fields.
     */
    public class SolrCottoms {
        public String title;   //	String	//标题
        public String content;    //	内容
        public String contentLittle;       //	内容摘要
        public long id;      //	long	//文章id
        public String doctorImage; //		String	//医生头像
        public int commentNumber;//		int	//评论数
        public int studyNumber;//		int	//浏览数
        public String doctorName;   //	String	//作者姓名
        public long doctorId;
        public String dept2Name;//		String	//作者二级科室
        public long deptId;//	Long	//所属一级科室
        public int deptOverall;//	int	//所属科室整体评分
        public String publishTime;//	String	//发表时间
        public int likeNumber;//	int	//赞数
        public int dislikeNumber;//		int	//反对数
        public int collectionNumber;//	int	//收藏数
        public int dataType;//	Int	//0.健康资讯 1:病例分享
        public int recommend;//	Byte	//是否推荐到首页 0是 1否
        public String serializeTime;

        public int isUpdate;
    }


    /**
     * Has no title, contentLittle, serializeTime, isUpdate or image, unlike the article types.
     */
    public class SolrQuestion {
        public String content;    //	内容

        public long id;      //	long	//id
        public String doctorImage;//		String	//医生头像
        public int commentNumber;//		int	//评论数
        public int studyNumber;//		int	//浏览数
        public String doctorName;   //	String	//作者姓名
        public long doctorId;
        public String dept2Name;    //	String	//作者二级科室
        public long deptId;//	Long	//所属一级科室
        public int deptOverall;//	int	//所属科室整体评分
        public String publishTime;// //	String	//发表时间
        public String answerTime;// //	String	//回答时间
        public int likeNumber;//	int	//赞数
        public int dislikeNumber;// //	int	//反对数
        public int collectionNumber;//	int	//收藏数
        public int dataType;
        public int recommend;//	Byte	//是否推荐到首页 0是 1否
        public String answerDoctorName;
        public String answerDoctorDept2Name;
        public String answerDoctorImage;
        public String answerDoctorDeptOverAll;

    }


}
