/*
 * Profile of a patient. Every field is kept as a String, including sex, VIP flag, grade and
 * points, so callers compare text values such as "1" or "0" rather than numbers.
 */
package com.xm.famousdoctors.bean;

/**
 * 患者个人资料（user1/getMyUser1Data）
 */
public class MeBean {
    private String fname;// 姓名
    private String mobilephone;// 手机号
    private String pname;// 昵称
    private String idcard;// 身份证号
    /**
     * A string code, not a number: compare with "1" or "2".
     */
    private String sex;// 性别 1男 2女
    private String birthday;// 出生日期
    private String address;// 地址
    private String pimg;// 头像
    private String integral;// 积分
    private String isVIP;// 是否VIP，0 非VIP
    private String vipGrade;// VIP等级 1-5
    private String appPresentation;// 软件介绍地址

    public String getFname() {
        return fname;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getPname() {
        return pname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getPimg() {
        return pimg;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIsVIP() {
        return isVIP;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public String getAppPresentation() {
        return appPresentation;
    }
}
