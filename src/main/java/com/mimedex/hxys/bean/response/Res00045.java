/*
 * Brand information comes back as a flat string-to-string map.
 */
package com.mimedex.hxys.bean.response;

import java.util.Map;

/**
 * 获取品牌信息接口
 */
public class Res00045 extends BaseResponse {
    public Map<String,String> data;
}
