/*
 * Integer codes for academic mode: 0 single case, 1 discussion.
 */
package com.mimedex.hxys.academics.constants;

public @interface AcademicsMode {
    int NONE = 0;    //单例
    int FIRST = 1;    //讨论
}
