/*
 * Holds the server addresses as string constants: each endpoint field is BASE_URL plus a relative
 * path ending in ".do", grouped by comment headings and path segments (account, user1, user2,
 * order, weixin, sysparameter, Dict, region, docter, hospital, vip, sequence). Callers such as
 * UserRegisterFragment pass these fields straight to OkGo.post. Every field is static final and
 * built only from string literals, so each one is a compile-time constant that the compiler copies
 * into the classes that read it. A change here therefore takes effect in those classes only after
 * they are recompiled too. Two fields at the top are plain keys rather than addresses.
 */
package com.xm.famousdoctors.utils;

/**
 * @Description: 接口
 */
public class URL {
    /**
     * Unlike the endpoint fields, this and PHONE hold a bare word whose value matches the field
     * name, not an address, and they do not use BASE_URL.
     */
    public static final String userCode="userCode";
    public static final String PHONE="phone";
    /**
     * Every endpoint below appends a relative path to this prefix, so the prefix must keep its
     * trailing slash: addCaptcha becomes BASE_URL + "account/addCaptcha.do", which ends in
     * ".../myyy/account/addCaptcha.do". Changing the scheme, host, port or context path here moves
     * every endpoint at once, since no field repeats any part of it.
     */
    public static final String BASE_URL = "https://203.0.113.1:8080/myyy/";
    // ----------------------------------------------登录注册-------------------------------------------------
    //APP用户登录
    public static final String appLogin = BASE_URL + "appLogin.do";
    //发送登录或注册验证码
    public static final String addCaptcha = BASE_URL + "account/addCaptcha.do";
    //用户注册
    public static final String userInfoRegister = BASE_URL + "account/userInfoRegister.do";
    //修改密码
    public static final String updateUserPassword = BASE_URL + "account/updateUserPassword.do";
    //忘记密码(设置新密码)
    public static final String updateUsersPasswordByVerifycode = BASE_URL + "account/updateUsersPasswordByVerifycode.do";
    //APP医生注册
    public static final String docterRegister = BASE_URL + "account/docterRegister.do";

    // ----------------------------------------------用户信息-------------------------------------------------
    //获取或编辑个人信息
    public static final String getMyUser1Data = BASE_URL + "user1/getMyUser1Data.do";	//获取
    /**
     * Read and edit share the user1 segment and differ only in the last path part. Field names
     * here do not always match their paths: getMsgListCount points to getNotReadCount.do.
     * getMsgdoctorpatient points to user1/getMsgdoctorpatientList.do, while the field actually
     * named getMsgdoctorpatientList points to the user2 path of the same name. Look up endpoints
     * by field, not by the file name in the path.
     */
    public static final String updateMyUser1Data = BASE_URL + "user1/updateMyUser1Data.do";//编辑

    //获取当前登录用户正在接单的订单
    public static final String getMyOrderByQuery = BASE_URL + "user1/getMyOrderByQuery.do";
    //分页查询我的就诊人
    public static final String getPatientsListByAccount = BASE_URL + "user1/getPatientsListByAccount.do";
    //根据就诊人编号删除就诊人
    public static final String deletePatientsById = BASE_URL + "user1/deletePatientsById.do";
    //根据订单编号查询订单信息
    public static final String getOrderByOrderCode = BASE_URL + "user1/getOrderByOrderCode.do";
    //添加订单评价
    public static final String addOrderEvaluate = BASE_URL + "user1/addOrderEvaluate.do";
    //添加会员级别数据
    public static final String addResVipgradeinfo = BASE_URL + "user1/addResVipgradeinfo.do";
    //查询会员等级信息
    public static final String getResVipgradeinfoByAccount = BASE_URL + "user1/getResVipgradeinfoByAccount.do";
    //删除收藏的医生
    public static final String deleteDoctorpatient = BASE_URL + "user1/deleteDoctorpatient.do";
    //添加收藏的医生
    public static final String addDoctorpatient = BASE_URL + "user1/addDoctorpatient.do";
    //添加就诊人员
    public static final String addPatients = BASE_URL + "user1/addPatients.do";
    //根据订单编号查询回访记录信息
    public static final String getOrderRevertByOrderCode = BASE_URL + "user1/getOrderRevertByOrderCode.do";
    //根据订单编号查询评价信息
    public static final String getOrderEvaluateByOrderCode = BASE_URL + "user1/getOrderEvaluateByOrderCode.do";
    //查询特色服务列表
    public static final String getFeatureServiceList = BASE_URL + "user1/getFeatureServiceList.do";
    //获取首页未读消息总数
    public static final String getMsgListCount = BASE_URL + "user1/getNotReadCount.do";
    //分页查询当前用户的信息
    public static final String getMsgdoctorpatient = BASE_URL + "user1/getMsgdoctorpatientList.do";
    // 获取app版本信息
    public static final String getNewVersion = BASE_URL + "user1/getNewVersion.do";


    // ----------------------------------------------接单人-------------------------------------------------
    //用户获取个人信息
    public static final String getMyUser2Data = BASE_URL + "user2/getMyUser2Data.do"; //获取
    /**
     * Read and update share the user2 segment, like the user1 pair above. Not every field under
     * this heading uses user2: ordersRobbing goes to the order segment. The two schedule fields
     * below the next blank line do use user2, though they come after the heading's last entry.
     */
    public static final String updateMyUser2Data = BASE_URL + "user2/updateMyUser2Data.do";//修改
    //根据接单人或客户编号查询订单列表
    public static final String getMyOrderByUser2Code = BASE_URL + "user2/getMyOrderByUser2Code.do";
    //根据接单人编号查询提现记录
    public static final String getWithdrawdepositByUser2Code = BASE_URL + "user2/getWithdrawdepositByUser2Code.do";
    //我的患者
    public static final String getMyPatientList = BASE_URL + "user2/getMyPatientList.do";
    //我接的单子
    public static final String getMsgdoctorpatientList = BASE_URL + "user2/getMsgdoctorpatientList.do";
    //查询一条解答信息
    public static final String getMsgdoctorpatientByCode = BASE_URL + "user2/getMsgdoctorpatientByCode.do";
    //根据账号查询支付信息
    public static final String getPayaccountList = BASE_URL + "user2/getPayaccountList.do";
    //添加支付信息
    public static final String addPayaccount = BASE_URL + "user2/addPayaccount.do";
    //添加医生解答信息
    public static final String addDoctorReply = BASE_URL + "user2/addDoctorReply.do";
    //添加科主任申请的提现信息
    public static final String addWithdrawdeposit = BASE_URL + "user2/addWithdrawdeposit.do";
    //根据接单人编号分页查询定制门诊
    public static final String getCustomizedClinic = BASE_URL + "user2/getCustomizedClinic.do";
    //医生申请定制门诊
    public static final String updateCustomizedClinic = BASE_URL + "user2/updateCustomizedClinic.do";
    //获取科主任或医生时间门诊信息
    public static final String getClinictimeByCode = BASE_URL + "user2/getClinictimeByCode.do";
    //添加科主任或医生门诊信息
    public static final String addClinictime = BASE_URL + "user2/addClinictime.do";
    //获得所有的门诊信息
    public static final String getClinicHome = BASE_URL + "user2/getClinicHome.do";
    //查询工作经验列表
    public static final String getWorkExperienceList = BASE_URL + "user2/getWorkExperienceList.do";
    //修改工作经验
    public static final String updateWorkExperience = BASE_URL + "user2/updateWorkExperience.do";
    //添加工作经验信息
    public static final String addWorkExperience = BASE_URL + "user2/addWorkExperience.do";
    //删除工作经验信息
    public static final String deleteWorkExperience = BASE_URL + "user2/deleteWorkExperience.do";
    //添加咨询
    public static final String addMsgdoctorpatient = BASE_URL + "user2/addMsgdoctorpatient.do";
    //医生抢单
    public static final String ordersRobbing = BASE_URL + "order/ordersRobbing.do";

    //新版添加修改排班
    public static final String addDoctorSchedule=BASE_URL+"user2/addDoctorSchedule.do";
    //新版排班列表查询、查看医生排班表
    public static final String getDoctorScheduleListByUser2Code=BASE_URL+"user2/getDoctorScheduleListByUser2Code.do";
    //-----------------------------------------------微信支付-----------------------------------------
    //微信app下单接口
    public static final String weixin_orderPay=BASE_URL + "weixin/preOrder.do";

    // ----------------------------------------------订单-------------------------------------------------
    //预下单（用户点击医生头像进入医生页面进行立即咨询）
    public static final String orderSubmit = BASE_URL + "order/orderSubmit.do";
    //用户微信支付（成功）接口
    public static final String orderPay = BASE_URL + "order/orderPay.do";
    //退款预请求
    public static final String orderRefundPlan  = BASE_URL + "order/orderRefundPlan.do";//新增退款计划表

    // ----------------------------------------------系统信息-------------------------------------------------
    //1.根据系统参数编号获取系统参数
    public static final String getSysParamBySysParam = BASE_URL + "sysparameter/getSysParamBySysParam.do";
    //查询字典表
    public static final String getAppDictList = BASE_URL + "Dict/getAppDictList.do";
    //根据省份编号查询城市信息
    public static final String getAppCityList = BASE_URL + "region/getAppCityList.do";
    // 查询所有省份信息
    public static final String getAppProvincesList = BASE_URL + "region/getAppProvincesList.do";
    //2、查询所有区县信息
    public static final String getAppAreaList = BASE_URL + "region/getAppAreaList.do";
    //查询热门专家信息
    public static final String getDocterListByQuery = BASE_URL + "docter/getDocterListByQuery.do";
    //通过医生的标识码获得医生信息
    public static final String getDocterByCode = BASE_URL + "docter/getDocterByCode.do";
    //客户获取自己的医生
    public static final String getMyDocterByAccount = BASE_URL + "docter/getMyDocterByAccount.do";
    //获得当前所有的科室信息
    public static final String getDepartmentList = BASE_URL + "hospital/getDepartmentList.do";
    //获得当前所有的医院信息
    public static final String getHospitalsList = BASE_URL + "hospital/getHospitalsList.do";
    //根据科室标识码查询科室下面的所有的医院
    public static final String userGetHospitalList = BASE_URL + "hospital/userGetHospitalList.do";
    //根据医院标识码查询医院详细信息
    public static final String getHospitalDetail = BASE_URL + "hospital/getHospitalDetail.do";
    //根据会员等级信息查询数据
    public static final String getVipDetail = BASE_URL + "vip/getVipDetail.do";

    // ----------------------------------------------科普园地-------------------------------------------------
    /**一、健康知识*/
    //1、根据普通分类编号查询普通分类信息
    public static final String getSequenceList = BASE_URL + "sequence/getSequenceList.do";
    //2、获取健康知识分页列表
    public static final String getSmalllectureListByClass = BASE_URL + "sequence/getSmalllectureListByClass.do";
    //3、根据小讲堂编号获取小讲堂信息
    public static final String getSmalllectureById = BASE_URL + "sequence/getSmalllectureById.do";
    /***二、疾病导诊*/
    //1、获取疾病一级二级科室列表
    public static final String getDiseaseClassify = BASE_URL + "sequence/getDiseaseClassify.do";
    //2、根据科室编号查询科室下所有疾病
    public static final String getDiseaseListByQuery = BASE_URL + "sequence/getDiseaseListByQuery.do";
    //3、根据疾病信息编号获取疾病信息
    public static final String getDiseaseById = BASE_URL + "sequence/getDiseaseById.do";

    /**三、科学进展*/
    //1、获取科学进展列表
    public static final String getScienceinfoListByClass = BASE_URL + "sequence/getScienceinfoListByClass.do";
    //2、获取科学进展信息
    public static final String getScienceinfoById = BASE_URL + "sequence/getScienceinfoById.do";

    /***四、医学动态*/
    //1、获取资讯列表
    public static final String getNewsList = BASE_URL + "sequence/getNewsList.do";
}
