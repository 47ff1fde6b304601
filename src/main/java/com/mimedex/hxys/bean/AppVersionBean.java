/*
 * Carries an app version check reply: the base response fields plus one AppVersion payload with
 * the package download address, version text and forced-update flag.
 */
package com.mimedex.hxys.bean;

import com.mimedex.hxys.bean.response.BaseResponse;

import java.io.Serializable;

public class AppVersionBean extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -2407105671034060873L;
    public AppVersion data;

    /**
     * Serializable like its outer class, so the reply serializes with its payload.
     */
    public static class AppVersion implements Serializable {
        public String packageUrl;   //安装包 下载地址
        public int forceUpdate;//0：不强制 非 0 ：强制
        public String apiVersion;
        public String description; //版本介绍
        public String version; //版本号
        public String releaseNote;  // 版本更新日志
        public int code; //返回code
        public String initUrl;  //封面地址
    }
}
