package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 查看地级市
 */

public class Res162011 extends BaseResponse {

    public List<CityInfo> data;

    /**
     * Each city repeats the id and name of its province.
     */
    public class CityInfo {
        public String provinceName;  //	string	//省名称
        public String cityId; //	地级市id
        public String provinceId; //	省级id
        public String cityName; //	string	//地级市名称
    }
}
