/*
 * Gson model for the doctor's own profile reply: ErrorCode plus a content list whose Content
 * entries carry every profile field as a String. Both the outer class and Content implement
 * Serializable so either can be put in an Intent as an extra. Since all fields are Strings or a
 * List, adding a field of a non-serializable type would make that Intent step fail at runtime.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生个人资料（user2/getMyUser2Data），经 Intent（"data"、"bean"）传递
 */
public class UserDataBean implements Serializable {

    /**
     * The capitalised name matches the reply's key, because Gson maps fields by name by default.
     */
    private String ErrorCode;
    /**
     * Java serialization of the outer bean walks into this list, so its elements must be
     * serializable too.
     */
    private List<Content> content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public List<Content> getContent() {
        return content;
    }

    /**
     * Content must implement Serializable on its own. Without it, serializing either class, or a
     * Content put directly in an Intent, throws NotSerializableException.
     */
    public static class Content implements Serializable {
        private String fcode;// 名医号
        private String fname;// 姓名
        private String pname;// 昵称
        private String pimg;// 头像
        /**
         * The code is kept as a string, so compare it with equals("1") or equals("2") rather than
         * parsing it.
         */
        private String sex;// 性别 1男 2女
        private String birthday;// 出生日期
        private String mobilephone;// 手机号
        private String address;// 地址
        /**
         * The numeric value arrives as a string and must be parsed before any arithmetic.
         */
        private String integral;// 积分/余额
        private String isSysCheck;// 认证状态，0 未认证
        private String checkImg;// 认证图片
        private String hospitalId;// 医院ID
        private String hospital;// 医院名称
        private String subjectRoomId;// 科室ID
        private String subjectRoom;// 科室名称
        private String subjectRoomTel;// 科室电话
        /**
         * The code goes with jobTitle the way the ID fields go with hospital and subjectRoom: the
         * code identifies the choice and the name is for display.
         */
        private String jobTitleId;// 职称编码
        private String jobTitle;// 职称名称
        private String speciality;// 擅长
        private String backup1;// 简介
        private String idcard;// 身份证号

        public String getFcode() {
            return fcode;
        }

        public String getFname() {
            return fname;
        }

        public String getPname() {
            return pname;
        }

        public String getPimg() {
            return pimg;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getAddress() {
            return address;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIsSysCheck() {
            return isSysCheck;
        }

        public String getCheckImg() {
            return checkImg;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getHospital() {
            return hospital;
        }

        public String getSubjectRoomId() {
            return subjectRoomId;
        }

        public String getSubjectRoom() {
            return subjectRoom;
        }

        public String getSubjectRoomTel() {
            return subjectRoomTel;
        }

        public String getJobTitleId() {
            return jobTitleId;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getBackup1() {
            return backup1;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
