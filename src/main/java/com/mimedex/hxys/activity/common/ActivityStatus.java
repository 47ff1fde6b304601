/*
 * Integer constants CODE_0 to CODE_7, held on an annotation type for shared reference.
 */
package com.mimedex.hxys.activity.common;

public @interface ActivityStatus {
    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
}
