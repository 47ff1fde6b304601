package com.mimedex.hxys.bean.request;

import java.util.List;

/**发表问题
 */
public class Req165001 {
    public Long parentId;  //	父提问id
    public int questionType;  //	int	问题类型 0:问病 1:学习 3:追问
    public long toDoctorId;  //	医生id
    public Long questionId;
    public List<QuestionImage> questionImages; //	问题图片
    public String content;//	问题内容
}
