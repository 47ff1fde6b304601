/*
 * Hospital list reply; data is a list of DataBean entries.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 *   获取医院信息
 */

public class Res166001 extends BaseResponse {

    public List<DataBean> data;   // 医院 列表

    public class DataBean {
    }
}
