/*
 * Response whose data holds the title and content of the about-us page.
 */
package com.mimedex.hxys.bean.response;

/**
 * 供版APP显示的关于我们的内容
 */

public class Res00011 extends BaseResponse {

    public AboutUs data;

    public class AboutUs {
        public String title;
        public String content;
    }

}
