package com.mimedex.hxys.bean.response;

/**
 * 推荐科室
 */

public class RcmdDept {
    /**
     * Primitive long, so a missing dept2Id reads as 0 rather than null.
     */
    public long dept2Id;//	Long	科室id
    public String dept2Name;//	String	科室名称
}
