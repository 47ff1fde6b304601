package com.mimedex.hxys.bean.response;

import java.io.Serializable;

/**
 * 响应协议基类: every reply is {"code": "...", "message": "...", "data": ...}. Subclasses add their
 * own data field; replies without a body are parsed as BaseResponse itself.
 *
 * code is compared as a string: "0" is success, "401"/"403" mean the session is gone and
 * "HXD160018" means 爱心值不足. Gson also turns a numeric code such as 0 into "0".
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply carried no code, and for the empty instances RequestHelper creates when
     * there is no network.
     */
    public String code;

    /**
     * Text for the user, shown as a toast on business errors. May be null.
     */
    public String message;

    public BaseResponse() {
    }

    public String getMessage() {
        return message;
    }
}
