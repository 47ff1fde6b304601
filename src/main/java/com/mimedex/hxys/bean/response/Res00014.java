/*
 * Response carrying a list of id and update-time pairs used to refresh serializeTime.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 刷新serializeTime
 */

public class Res00014 extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String updateTime;  //更新时间
    }
}
