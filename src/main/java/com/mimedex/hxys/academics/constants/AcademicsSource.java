/*
 * Integer codes for an academic source filter: 0 all, 1 published, 2 commented.
 */
package com.mimedex.hxys.academics.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AcademicsSource {
    int NONE = 0;    //全部
    int FIRST = 1;    //发表
    int SECOND = 2;    //评论
}
