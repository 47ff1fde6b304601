package com.mimedex.hxys.bean.request;

import java.util.List;

/**
 * 修改病例
 */

public class Req167017 {

    public long id;
    public String title; //String	标题
    public List<Req167013.IHxysDoctorAcadImage> inspectImages;
    public String inspectInfo; //		String	检查资料
    public String clinicInfo; //		String	临床资料
    public String cureInfo;  //		String	治疗
    public String visitInfo; //		String	随访
    public String diagnoseInfo;  //		String	确诊
    public List<Req167013.IHxysDoctorAcadImage>  visitImages;  //	要添加的随访图片
    /**
     * Comma-separated ids in one String, for example "12,15"; visit and inspect deletions are
     * listed separately.
     */
    public String deletevisitImageIds; //		String	要删除的随访图片id,都是以逗号分隔
    public String deleteinspectImageIds; //		String	要删除的检查图片id,都是以逗号分隔
}
