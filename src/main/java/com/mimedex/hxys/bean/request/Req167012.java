/*
 * Request for adding an article with title, content, love value, parent id and both department
 * ids, sending images as raw bytes.
 */
package com.mimedex.hxys.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 *   添加文章
 */

public class Req167012 implements Serializable {

        public String title;  //	String	标题
        public long dept2Id;//	二级科室id
        public Long parentId;
        public String content;//	String	内容
        public int loveValue;//	int	爱心值
        public long deptId; //	一级科室id
        public List<IHxysDoctorAcadImage> articleImages;

        /**
         * Req167016 reuses this type for its articleImages list.
         */
        public class IHxysDoctorAcadImage {
            public byte[] image;
        }

}
