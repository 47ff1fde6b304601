/*
 * Task sharing reply whose data is a list of RcmdAcad entries.
 */
package com.mimedex.hxys.bean.response;

import java.util.List;

/**
 *   任务分享
 */

public class Res162008 extends BaseResponse {

    public List<RcmdAcad> data;
}
