/*
 * Expert list reply whose data is a plain list of RcmdDoctor.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 查看二级专家列表
 */

public class Res162006 extends BaseResponse {

    public List<RcmdDoctor> data;
}
