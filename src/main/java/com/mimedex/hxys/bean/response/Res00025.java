/*
 * Response listing senior job titles as id-name CodeItem pairs.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 获取高级职称列表
 */

public class Res00025 extends BaseResponse {

    public List<CodeItem> data;


    public class CodeItem {
        public long id;
        public String name;
    }
}
