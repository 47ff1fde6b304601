/*
 * Describes the payload of an article-detail response. A single ArticleDetail holds the author's
 * profile, the counters and the current user's 0/1 state flags, plus a list of ArticleInfo parts,
 * each with its own image records. ArticleInfo.getUrls flattens those image records into plain URL
 * strings. The nested classes are non-static inner classes, so creating one in code needs an
 * enclosing instance.
 */
package com.mimedex.hxys.bean.response;

import com.mimedex.hxys.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Res167002 extends BaseResponse {

    public ArticleDetail data;

    public class ArticleDetail implements Serializable {
        public long articleId;
        public int deptOverall;
        public String dept2Name;
        public int commentNumber;
        public String doctorName;
        public int loveValue;
        public String doctorImage;
        public int likeNumber;                //点赞数
        public int dislikeNumber;                //不喜欢数
        public int contributeNumber;                //投稿数
        public int collectionNumber;             //收藏数
        public int studyNumber;                //学习数


        public int favoriteType;                //点赞或者踩的类型
        public int isStudy;                //学习状态 0:没学习过 1:已学习
        public int isCollection;                //是否收藏  0:没收藏 1:已收藏
        public int isAttention;                //是否关注  0:没关注 1:已关注
        public int isBuilder;                 //是否是作者    0:不是作者 1:是作者
        public int isContribute;                //是否已投稿  0:没投稿 1:已投稿

        public long doctorId;
        /**
         * These are the ordered parts of the article; calling getUrls on each part yields that
         * part's image URLs.
         */
        public List<ArticleInfo> articleInfos;
    }

    public class ArticleInfo implements Serializable {
        public long id;
        public int isSerialize;                //0:正常寻医 1:续医
        public String publishTime;                //发布时间
        public String title;
        public String  content;
        public List<DoctorAcadArticleImage> doctorAcadArticleImage;

        /**
         * Builds a fresh list holding each record's imageUrl in list order, so two records give
         * two URLs. When ListUtils.isNotEmpty rejects the list, the result is an empty list, never
         * null.
         */
        public List<String> getUrls() {
            List<String> url = new ArrayList<>();
            if (ListUtils.isNotEmpty(doctorAcadArticleImage)) {
                for (DoctorAcadArticleImage articleImage : doctorAcadArticleImage) {
                    url.add(articleImage.imageUrl);
                }
            }
            return url;

        }
    }

    public class DoctorAcadArticleImage implements Serializable {
        public long id;
        public String imageUrl;
    }

}
