package com.mimedex.hxys.bean.request;

import java.io.Serializable;
import java.util.List;

/**
 *  添加病例
 */

public class Req167013 implements Serializable {

    public  long dept2Id;
    public long deptId;
    public Long parentId;
    public String title;  //	String	标题
    public String clinicInfo;  //	String	临床资料
    public String inspectInfo; //		String	检查资料
    public String diagnoseInfo; //		String	确诊
    public String cureInfo;//		String	治疗
    public String visitInfo;  //	String	随访
    public int loveValue;  //	int	爱心值
    public List<IHxysDoctorAcadImage> inspectImages;
    public List<IHxysDoctorAcadImage> visitImages;

    /**
     * Non-static inner class that Req167017 uses for both image lists, so creating one needs an
     * enclosing Req167013.
     */
    public class IHxysDoctorAcadImage {
        public byte[] image;
    }
}
