/*
 * Response body holding a type-to-(code-to-name) map in the nested shape
 * EnumDatasDao.saveUpdateDataToDB takes.
 */
package com.mimedex.hxys.db.enumdata;

import com.mimedex.hxys.bean.response.BaseResponse;

import java.util.Map;

public class EnumDatasModel  extends BaseResponse {

    public Map<String,Map<String,String>> data;
}
