/*
 * Province list reply; each ProvinceInfo pairs a name with a string id.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 查看省份
 */

public class Res162010 extends BaseResponse {

    public List<ProvinceInfo> data;
    public class ProvinceInfo {
        public String provinceName;  //	string	//名称
        public String provinceId;//	地区id
    }
}
