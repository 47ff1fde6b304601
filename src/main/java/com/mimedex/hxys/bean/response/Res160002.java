/*
 * Login reply whose data holds the user's id, username, identity flags, full name, rating and
 * avatar.
 */
package com.mimedex.hxys.bean.response;

// 用户账号密码登录接口 响应协议; 基类封装code  msg  data

public class Res160002 extends BaseResponse {

  public  UserLoginedInfo data;

  public  class UserLoginedInfo{
        public long id;
        public String username;
        public int ischarity;
        public int isIdentified;
        public String fullName;
        public int deptOverall;
        public String headImage;  //头像
    }

}
