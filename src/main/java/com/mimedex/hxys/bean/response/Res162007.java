/*
 * Same shape as Res162006: data is a list of RcmdDoctor.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 * 查看二级专家列表
 */

public class Res162007 extends BaseResponse {
    public List<RcmdDoctor> data;
}
