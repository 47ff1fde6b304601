/*
 * Integer codes for academic status: 1 pre-release, 2 published, 3 owner-only, 4 deleted.
 */
package com.mimedex.hxys.academics.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AcademicsStatus {
    int FIRST = 1;    //预发布
    int SECOND = 2;    //已发布
    int THIRD = 3;    //仅个人可见
    int FOURTH = 4;    //删除
}
