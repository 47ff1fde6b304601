/*
 * Integer codes for an academic level filter: 0 is all, then three institution tiers.
 */
package com.mimedex.hxys.academics.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AcademicsLevel {
    int NONE = 0;    //全部
    int FIRST = 1;    //一级院校
    int SECOND = 2;    //二级院校
    int THIRD = 3;    //二级以下院校
}
