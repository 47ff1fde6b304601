/*
 * Response body whose data is a flat string-to-string map, the shape saveDataToDB takes.
 */
package com.mimedex.hxys.db.country;

import com.mimedex.hxys.bean.response.BaseResponse;

import java.util.Map;

public class Res00044  extends BaseResponse {

    /**
     * 国家列表
     */
    public Map<String,String> data;
}
