package com.mimedex.hxys.bean.request;

public class Req167005 {
    public long updateDoctorId;   //	要修改的医生id
    /**
     * Defaults to state 0 if never set, because an int cannot be null.
     */
    public int type;    //	int	要改变的入驻权状态 0：待入驻 1：可入驻 2：不可入驻
}
