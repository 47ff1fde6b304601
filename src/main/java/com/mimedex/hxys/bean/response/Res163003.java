package com.mimedex.hxys.bean.response;

public class Res163003 extends BaseResponse {

    public CharityProjectNewDetailInfo data;
     /**
      * Non-static inner class, so it needs an enclosing Res163003 to be constructed.
      */
     public class CharityProjectNewDetailInfo{
            public long id;//		long	//ID
            public String descriptionDetail;//	String	//项目详情
            public String backgroudImage;//	String	//项目背景图
            public String description;//	String	//项目简介
            public long  goodsId;//	long	//商品ID
            public String logoImage;//	String	//项目logo图
            /**
             * description and projDescription carry the same label, but the class keeps them as
             * separate fields.
             */
            public String projDescription;//		String	//项目简介
            public String manual;//		String	//项目说明
            public String projBackGround;//	String	//项目背景
            public String projAidMode; //		String	//慈善项目援助方式
            public String charityProjectName; //	String	//慈善项目名称
            public long propertyId;
    }

}
