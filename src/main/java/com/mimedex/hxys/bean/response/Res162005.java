/*
 * Department tree: each first-level department carries its id, name and a list of recommended
 * second-level departments with id and name.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

// 科室列表
public class Res162005 extends BaseResponse {

    public List<DataBean> data;
    public  class DataBean {
            public long deptId;//	Long //	一级科室id
            public String deptName;//	String //	一级科室名称
            public List<RcmdDept2ListBean> rcmdDept2List;

        public  class RcmdDept2ListBean {
            public long dept2Id;//	Long //	二级科室id
            public String dept2Name;//	String //	二级科室名称
        }

    }

}
