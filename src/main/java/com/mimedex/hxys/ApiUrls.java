/*
 * Holds the client's server endpoints as absolute HTTPS string literals on a single host, together
 * with a few numeric constants and a scheme name. Endpoints fall into two path trees. /public/pub/
 * serves reference data such as regions, code tables, enums, countries, nations, banks, version
 * checks, hospitals and departments. /app-hospital/ covers login and account actions, the home
 * page, patient service review, bills, withdrawal, doctor follow and history lists, doctor
 * questions, audits and academic content. Every URL spells out host and path in full instead of
 * being built from PUBLIC_BASE_URL or APP_HOSPITAL_BASE_URL. Moving to another host therefore
 * means editing every literal as well as the two base strings. CHANGE_PASSWORD_URL and
 * CHANGE_PASSWORD_HOSPITAL_URL hold the same string, so callers using either name reach the same
 * path.
 */
package com.mimedex.hxys;

/**
 * Every member is a static final primitive or String set from a literal, so each is a compile-time
 * constant. Java copies such values into the classes that read them when those classes are
 * compiled. A value edited here only reaches callers that are recompiled against the new class,
 * not ones compiled earlier.
 */
public class ApiUrls {
    /**
     * The names of these int constants only repeat their values and carry no further meaning here.
     * If a value is changed, rename the constant too, or the name and value will disagree at every
     * call site.
     */
    public static final int VALUE_111 = 111;
    public static final int VALUE_18 = 18;
    public static final int VALUE_16 = 16;
    public static final int VALUE_14 = 14;

    /**
     * Holds the bare scheme name without "://". All URLs in this class use https, and "https"
     * begins with "http". So a prefix test such as url.startsWith(HTTP_SCHEME) is true for every
     * one of them, and for plain http URLs as well.
     */
    public static final String HTTP_SCHEME = "http";

    /**
     * 省市联动接口
     */
    public static final String REGION_TREE_URL = "https://api.clinic.example/public/pub/region/tree";

    /**
     * Sits under the same version/ path as VERSION_URL. This path ends with the extra /codes
     * segment, so the two are distinct endpoints even though one path is a prefix of the other.
     */
    public static final String VERSION_CODES_URL = "https://api.clinic.example/public/pub/version/codes";

    /**
     * GET_CODE_ITEMS_URL extends this exact path with /getItems. If this path moves on the server,
     * that constant must be edited separately because it does not reference this one.
     */
    public static final String CODES_URL = "https://api.clinic.example/public/pub/codes";

    /**
     * Another reference-data endpoint in the public/pub tree alongside the region, code and
     * version URLs.
     */
    public static final String ENUMS_URL = "https://api.clinic.example/public/pub/enums";

    /**
     * 获取码表对应的下拉列表项目
     */
    public static final String GET_CODE_ITEMS_URL = "https://api.clinic.example/public/pub/codes/getItems";

    /**
     * 国家列表
     */
    public static final String COUNTRY_LIST_URL = "https://api.clinic.example/public/pub/country/list";

    /**
     * 民族列表
     */
    public static final String NATION_LIST_URL = "https://api.clinic.example/public/pub/nation/list";

    /**
     * 银行列表
     */
    public static final String BANK_LIST_URL = "https://api.clinic.example/public/pub/bank/list";

    /**
     * 关于
     */
    public static final String ABOUT_URL = "https://api.clinic.example/public/pub/about";

    /**
     * 检测版本信息
     */
    public static final String VERSION_URL = "https://api.clinic.example/public/pub/version";

    /**
     * 选择医院
     */
    public static final String SELECT_HOSPITAL_URL = "https://api.clinic.example/public/pub/hospital/select";

    /*
     * 科室树形接口
     */
    public static final String DEPT_TREE_URL = "https://api.clinic.example/public/pub/category/dept/tree";

    /**
     * 登录
     */
    public static final String LOGIN_URL = "https://api.clinic.example/app-hospital/login";

    /**
     * 重设密码（忘记密码）
     */
    public static final String RESET_PASSWORD_URL = "https://api.clinic.example/app-hospital/resetPassword";

    /**
     * 登出
     */
    public static final String LOGOUT_URL = "https://api.clinic.example/app-hospital/logout";

    /**
     * 发送短信验证码
     */
    public static final String SEND_SMS_URL = "https://api.clinic.example/app-hospital/pub/smsSend";

    /**
     * 更换密码
     */
    public static final String CHANGE_PASSWORD_HOSPITAL_URL = "https://api.clinic.example/app-hospital/changePassword";

    /**
     * 修改头像
     */
    public static final String UPDATE_HEAD_IMAGE_URL = "https://api.clinic.example/app-hospital/home/updateHeadImage";

    /**
     * 意见反馈
     */
    public static final String FEEDBACK_URL = "https://api.clinic.example/app-hospital/home/feedback";

    /**
     * 获取证书
     */
    public static final String GET_CERTIFICATE_URL = "https://api.clinic.example/app-hospital/home/getCertificate";

    /**
     * 获取医生爱心详情
     */
    public static final String GET_DOCTOR_LOVE_DETAIL_URL = "https://api.clinic.example/app-hospital/home/getDoctorLoveDetail";

    /**
     * 校验手势密码
     */
    public static final String CHECK_HAND_PASSWORD_URL = "https://api.clinic.example/app-hospital/home/checkHandPassword";

    /**
     * 注册
     */
    public static final String REGISTER_URL = "https://api.clinic.example/app-hospital/register";

    /**
     * 获取医生爱心
     */
    public static final String GET_DOCTOR_LOVE_URL = "https://api.clinic.example/app-hospital/home/getDoctorLove";

    /**
     * 账单列表
     */
    public static final String GET_BILL_LIST_URL = "https://api.clinic.example/app-hospital/bills/getBillList";

    /**
     * 账单详情
     */
    public static final String GET_BILL_DETAIL_URL = "https://api.clinic.example/app-hospital/bills/getBillDetail";

    /**
     * 获取更多推荐医生
     */
    public static final String GET_MORE_RCMD_DOCTOR_INFO_URL = "https://api.clinic.example/app-hospital/home/getMoreRcmdDoctorInfo";

    /**
     * 获取更多推荐学术
     */
    public static final String GET_RCMD_ACAD_BY_MORE_URL = "https://api.clinic.example/app-hospital/home/getRcmdAcadByMore";

    /**
     * 设置医生信息（基础信息、邮箱、手机号）
     */
    public static final String UPDATE_SET_DOCTOR_INFO_URL = "https://api.clinic.example/app-hospital/home/updateSetDoctorInfo";

    /**
     * 获取省列表
     */
    public static final String GET_PROVINCE_LIST_URL = "https://api.clinic.example/app-hospital/home/getProvinceList";

    /**
     * 根据省id获取城市列表
     */
    public static final String GET_CITY_LIST_BY_PROVINCE_ID_URL = "https://api.clinic.example/app-hospital/home/getCityListByProvinceId";

    /**
     * 获取设置信息
     */
    public static final String GET_DOCTOR_INFO_URL = "https://api.clinic.example/app-hospital/home/getDoctorInfo";

    /**
     * 获取首页消息信息
     */
    public static final String GET_HOME_PAGE_MESSAGE_INFO_URL = "https://api.clinic.example/app-hospital/home/getHomePageMessageInfo";

    /**
     * 获取系统消息列表
     */
    public static final String GET_SYSTEM_MESSAGE_LIST_URL = "https://api.clinic.example/app-hospital/home/getSystemMessageList";

    /**
     * 获取新的首页数据
     */
    public static final String GET_NEW_HOME_PAGE_INFO_URL = "https://api.clinic.example/app-hospital/home/getNewHomePageInfo";

    /**
     * 获取更多推荐科室
     */
    public static final String GET_RCMD_DEPT_BY_MORE_URL = "https://api.clinic.example/app-hospital/home/getRcmdDeptByMore";

    /**
     * 根据科室获取医生信息
     */
    public static final String GET_DOCTOR_INFO_BY_DEPT_URL = "https://api.clinic.example/app-hospital/home/getDoctorInfoByDept";

    /**
     * 获取全部服务患者
     */
    public static final String GET_SERVICE_PATIENT_URL = "https://api.clinic.example/app-hospital/serve/getServicePatient";

    /**
     * 服务患者申请详情
     */
    public static final String GET_SERVICE_PATIENT_DETAIL_URL = "https://api.clinic.example/app-hospital/serve/getServicePatientDetail";

    /**
     * 获取项目申请患者详情
     */
    public static final String GET_CHARITY_PROJECT_DETAIL_URL = "https://api.clinic.example/app-hospital/serve/getCharityProjectDetail";

    /**
     * 审核患者申请通过
     */
    public static final String PASS_SERVE_URL = "https://api.clinic.example/app-hospital/serve/pass";

    /**
     * 审核患者申请不通过
     */
    public static final String UN_PASS_SERVE_URL = "https://api.clinic.example/app-hospital/serve/unPass";

    /**
     * 更换密码
     */
    public static final String CHANGE_PASSWORD_URL = "https://api.clinic.example/app-hospital/changePassword";

    /**
     * 获取首页页面信息
     */
    public static final String GET_HOME_PAGE_INFO_URL = "https://api.clinic.example/app-hospital/home/getHomePageInfo";

    /**
     * 获取账户信息
     */
    public static final String GET_ACCOUNT_INFO_URL = "https://api.clinic.example/app-hospital/account/getAccountInfo";

    /**
     * Ends with a slash and stops before the pub/ segment that every public endpoint above
     * includes. For example, appending "pub/region/tree" rebuilds REGION_TREE_URL exactly. A
     * relative path added here must therefore begin with "pub/" and must not start with "/", or
     * the result gets a doubled slash.
     */
    public static final String PUBLIC_BASE_URL = "https://api.clinic.example/public/";

    /**
     * 医生关注我列表
     */
    public static final String GET_ATTENTION_TO_ME_LIST_URL = "https://api.clinic.example/app-hospital/doctor/my/getAttentionToMeList";
    /**
     * 我关注的医生列表
     */
    public static final String GET_MY_ATTENTION_LIST_URL = "https://api.clinic.example/app-hospital/doctor/my/getMyAttentionList";
    /**
     * 他人首页信息
     */
    public static final String GET_OTHER_HOME_PAGE_INFO_URL = "https://api.clinic.example/app-hospital/doctor/my/getOtherHomePageInfo";

    /**
     * 我发表的感言列表
     */
    public static final String GET_MY_PUBLISH_LIST_URL = "https://api.clinic.example/app-hospital/doctor/my/getMyPublishList";

    /**
     * 我浏览的学术列表
     */
    public static final String GET_MY_READ_LIST_URL = "https://api.clinic.example/app-hospital/doctor/my/getMyReadList";

    /**
     * 我收藏的学术列表
     */
    public static final String GET_MY_COLLECTION_LIST_URL = "https://api.clinic.example/app-hospital/doctor/my/getMyCollectionList";

    /**
     * 取消收藏
     */
    public static final String CANCEL_COLLECTION_URL = "https://api.clinic.example/app-hospital/doctor/acad/cancelCollection";

    /**
     * 获取报名状态信息
     */
    public static final String GET_APPLY_STATUS_INFO_URL = "https://api.clinic.example/app-hospital/doctor/my/getApplyStatusInfo";

    /**
     * 获取医生排名信息
     */
    public static final String GET_DOCTOR_RANK_URL = "https://api.clinic.example/app-hospital/doctor/my/getDoctorRank";

    /**
     * 提现
     */
    public static final String WITHDRAW_URL = "https://api.clinic.example/app-hospital/account/withdraw";

    /**
     * 医生向总院提问
     */
    public static final String ADD_DOCTOR_QUESTION_URL = "https://api.clinic.example/app-hospital/doctorQuestion/addDoctorQuestion";

    /**
     * 医生提问回答 网络接口
     */
    public static final String GET_MY_ASK_QUESTION_URL = "https://api.clinic.example/app-hospital/doctorQuestion/getMyAskQuestion";
    /**
     * 查询医生问答
     */
    public static final String GET_MY_ASK_QUESTION_DETAILED_URL = "https://api.clinic.example/app-hospital/doctorQuestion/getMyAskQuestionDetailed";

    /**
     * 拒绝回答
     */
    public static final String REFUSE_TO_ANSWER_URL = "https://api.clinic.example/app-hospital/doctorQuestion/refuseToAnswer";
    /**
     * 审核医生——审核接口
     */
    public static final String AUDIT_DOCTOR_URL = "https://api.clinic.example/app-hospital/audit/audittDoctor";
    /**
     * 审核申请的义诊医生
     */
    public static final String AUDIT_CHARITY_DOCTOR_URL = "https://api.clinic.example/app-hospital/audit/audittCharityDoctor";
    /**
     * 审核医生——接口
     */
    public static final String GET_AUDIT_DOCTOR_URL = "https://api.clinic.example/app-hospital/audit/getAudittDoctor";
    /**
     * 获取申请的义诊医生
     */
    public static final String GET_AUDIT_CHARITY_DOCTOR_URL = "https://api.clinic.example/app-hospital/audit/getAudittCharityDoctor";
    /**
     * 搜索学术列表
     */
    public static final String SEARCH_ACAD_URL = "https://api.clinic.example/app-hospital/doctor/acad/search";
    /**
     * 学术详情
     */
    public static final String ACAD_ARTICLE_DETAIL_URL = "https://api.clinic.example/app-hospital/doctor/acad/articleDetail";
    /**
     *  问答详情
     */
    public static final String ACAD_COTTOMS_DETAIL_URL = "https://api.clinic.example/app-hospital/doctor/acad/cottomsDetail";
    /**
     * 问题详情
     */
    public static final String ACAD_QUESTION_DETAIL_URL = "https://api.clinic.example/app-hospital/doctor/acad/questionDetail";
    /**
     * 更新关注
     */
    public static final String UPDATE_ACAD_ATTENTION_URL = "https://api.clinic.example/app-hospital/doctor/acad/updateAttention";
    /**
     * 点赞取消点赞
     */
    public static final String UPDATE_ACAD_THUMBS_URL = "https://api.clinic.example/app-hospital/doctor/acad/updateThumbs";
    /**
     * 学习该知识
     */
    public static final String STUDY_ACAD_URL = "https://api.clinic.example/app-hospital/doctor/acad/studyAcad";
    /**
     * 添加收藏——接口
     */
    public static final String COLLECTION_ACAD_URL = "https://api.clinic.example/app-hospital/doctor/acad/collectionAcad";
    /**
     * 查询我学习的学术列表
     */
    public static final String GET_DOCTOR_STUDY_LIST_URL = "https://api.clinic.example/app-hospital/doctor/acad/getDoctorStudyList";
    /**
     * 评论列表
     */
    public static final String GET_COMMENT_LIST_URL = "https://api.clinic.example/app-hospital/doctor/acad/getCommentList";
    /**
     * 新增评论
     */
    public static final String ADD_COMMENT_URL = "https://api.clinic.example/app-hospital/doctor/acad/addComment";

    /**
     * 添加学术——接口
     */
    public static final String ADD_ACAD_ARTICLE_URL = "https://api.clinic.example/app-hospital/doctor/acad/addAcadArticle";
    /**
     * 添加问题（问题答案）
     */
    public static final String ADD_ACAD_COTTOMS_URL = "https://api.clinic.example/app-hospital/doctor/acad/addAcadcottoms";

    /**
     * 医生打赏——接口
     */
    public static final String REWARD_ACAD_URL = "https://api.clinic.example/app-hospital/doctor/acad/rewardAcad";
    /**
     * 查询我打赏的学术列表
     */
    public static final String GET_REWARD_ACAD_LIST_URL = "https://api.clinic.example/app-hospital/doctor/acad/getRewardAcadList";
    /**
     * 更新学术——接口
     */
    public static final String UPDATE_ACAD_ARTICLE_URL = "https://api.clinic.example/app-hospital/doctor/acad/updateAcadArticle";
    /**
     * 更新问答
     */
    public static final String UPDATE_ACAD_COTTOMS_URL = "https://api.clinic.example/app-hospital/doctor/acad/updateAcadcottoms";

    /**
     * Ends with a slash, and the /app-hospital/ endpoints in this class start with exactly this
     * prefix. Appending "login" gives LOGIN_URL, and appending "home/getDoctorInfo" gives
     * GET_DOCTOR_INFO_URL. Relative paths joined to it must not start with "/", or the joined URL
     * contains "//".
     */
    public static final String APP_HOSPITAL_BASE_URL = "https://api.clinic.example/app-hospital/";
}
