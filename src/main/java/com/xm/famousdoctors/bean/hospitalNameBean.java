/*
 * Wraps a hospital list reply: ErrorCode and ErrorContent give the status and its message, and
 * content is a list of Content entries, one per hospital. Each entry holds the grade, id, name, a
 * title image and the is_medicare and is_registration flags, all as Strings. The envelope has the
 * same shape as Time2Bean and differs only in the row type.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

/**
 * 医院列表
 */

public class hospitalNameBean {
    private String ErrorCode;
    private String ErrorContent;
    private List<Content> content;
    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
    public List<Content> getContent() {
        return content;
    }

    public void setErrorContent(String ErrorContent) {
        this.ErrorContent = ErrorContent;
    }
    public String getErrorContent() {
        return ErrorContent;
    }

    /**
     * Non-static inner class: a Content can only be created through an enclosing hospitalNameBean
     * instance, and it holds a reference to that instance.
     */
    public class Content {
        private String hospitalGrade;
        private String hospitalId;
        /**
         * is_medicare and is_registration keep the underscore in field, getter and setter alike,
         * and their flag text is passed through exactly as set.
         */
        private String is_medicare;
        private String hospitalName;
        private String is_registration;
        private String titleImg;

        public void setTitleImg(String titleImg) {
            this.titleImg = titleImg;
        }
        public String getTitleImg() {
            return titleImg;
        }

        public void setHospitalGrade(String hospitalGrade) {
            this.hospitalGrade = hospitalGrade;
        }
        public String getHospitalGrade() {
            return hospitalGrade;
        }

        public void setIs_medicare(String is_medicare) {
            this.is_medicare = is_medicare;
        }
        public String getIs_medicare() {
            return is_medicare;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }
        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
        public String getHospitalName() {
            return hospitalName;
        }

        public void setIs_registration(String is_registration) {
            this.is_registration = is_registration;
        }
        public String getIs_registration() {
            return is_registration;
        }
    }

}
