/*
 * Models a consultation-record detail response. CottomsDetail carries author data, counters and
 * 0/1 user-state flags, and a list of CottomsInfo entries. Each entry holds visit, clinic,
 * inspection, diagnosis and treatment text with two separate image lists. getVisitUrl and
 * getInspectUrl turn those image lists into URL strings, one per record, and each call returns a
 * new list. Every nested class is a non-static inner class, so each instance belongs to an
 * enclosing instance.
 */
package com.mimedex.hxys.bean.response;

import com.mimedex.hxys.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Res167003 extends BaseResponse implements Serializable{

    public CottomsDetail data;

    public class CottomsDetail implements Serializable{
        public long cottomsId;
        public int deptOverall;
        public String dept2Name;
        public int commentNumber;
        public String doctorName;
        public int loveValue;
        public String doctorImage;
        public int likeNumber;                //点赞数
        public int dislikeNumber;                //不喜欢数
        public int contributeNumber;           //投稿数
        public int collectionNumber;      //收藏数
        public int studyNumber;                //学习数

        public int favoriteType;               //点赞或者踩的类型
        public int isStudy;                //学习状态 0:没学习过 1:已学习
        public int isCollection;         //是否收藏  0:没收藏 1:已收藏
        public int isAttention;                //是否关注  0:没关注 1:已关注
        public int isSerialize;                //是否续医 0:不是 1:是
        public int isBuilder;                 //是否是作者    0:不是作者 1:是作者
        public int isContribute;                //是否已投稿  0:没投稿 1:已投稿

        public long doctorId;
        public List<CottomsInfo> cottomsInfos;         //问诊详情
    }

    public class CottomsInfo implements Serializable{
        public long id;
        public String publishTime;
        public String title;
        public String visitInfo;
        public String clinicInfo;
        public String inspectInfo;
        public String diagnoseInfo;
        public String cureInfo;
        public List<DoctorAcadCottomsVisitImage> visitInfoImages;      //病历图片
        public List<DoctorAcadCottomsInspectImage> inspectInfoImages;      //检验单图片

        /**
         * Collects imageUrl from each inspection image in order. It returns an empty list when
         * ListUtils.isNotEmpty rejects inspectInfoImages.
         */
        public List<String> getInspectUrl(){
            List<String> url = new ArrayList<>();
            if (ListUtils.isNotEmpty(inspectInfoImages)) {
                for (DoctorAcadCottomsInspectImage inspectImage : inspectInfoImages) {
                    url.add(inspectImage.imageUrl);
                }
            }
            return url;
        }
        /**
         * Follows the same pattern as getInspectUrl but reads only visitInfoImages, so the two
         * image kinds never mix. For example, three visit images give three URLs.
         */
        public List<String > getVisitUrl(){
            List<String> url = new ArrayList<>();
            if (ListUtils.isNotEmpty(visitInfoImages)) {
                for (DoctorAcadCottomsVisitImage visitImage : visitInfoImages) {
                    url.add(visitImage.imageUrl);
                }
            }
            return url;
        }
    }

    /**
     * 均为学术门做检验、诊图片
     */
    public class DoctorAcadCottomsInspectImage implements Serializable{
        public long id;
        public String imageUrl;
    }
    /**
     * Has the same shape as DoctorAcadCottomsInspectImage but is a separate type, which keeps the
     * visit and inspection image lists typed apart.
     */
    public class DoctorAcadCottomsVisitImage implements Serializable{
        public long id;
        public String imageUrl;
    }
}
