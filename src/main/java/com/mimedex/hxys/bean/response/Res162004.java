/*
 * Home page reply bundling the rollImageLsit list with recommended departments, RcmdAcad items and
 * recommended doctors.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

//首页推荐信息
public class Res162004 extends BaseResponse {

    public HomepageInfo data;

    public class HomepageInfo {
        public List<RollImageInfo> rollImageLsit;
        public List<RcmdDept> rcmdDeptList;
        public List<RcmdAcad> rcmdAcadList;
        public List<RcmdDoctor> rcmdDoctorList;
    }
}
