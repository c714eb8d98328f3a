/*
 * Holds a server reply with an error code, an error message and a list of Content entries, each
 * carrying prices and flags. Content has its own ErrorCode and ErrorContent in addition to the
 * outer ones. Content is a non-static inner class, so Java code that creates a Content instance
 * needs an enclosing CustomizedClinicBean instance.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

public class CustomizedClinicBean {

    private String ErrorCode;
    private List<Content> content;
    private String ErrorContent;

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

    public class Content {

        private String ErrorCode;
        private String ErrorContent;
        /**
         * The five prices are stored as doubles, but their setters take int. For example,
         * setTel_price(30) stores 30.0 and getTel_price then returns 30.0, and a fractional price
         * cannot be passed through a setter.
         */
        private double family_price4;
        private double family_price3;
        private double tel_price;
        /**
         * Three int flags sit alongside the prices; the class only stores them and applies no
         * range check.
         */
        private int isfamily;
        private int istel;
        private double family_price2;
        private double txt_price;
        private int istxt;

        public void setFamily_price4(int family_price4) {
            this.family_price4 = family_price4;
        }

        public double getFamily_price4() {
            return family_price4;
        }

        public void setFamily_price3(int family_price3) {
            this.family_price3 = family_price3;
        }

        public double getFamily_price3() {
            return family_price3;
        }

        public void setTel_price(int tel_price) {
            this.tel_price = tel_price;
        }

        public double getTel_price() {
            return tel_price;
        }

        public void setFamily_price2(int family_price2) {
            this.family_price2 = family_price2;
        }

        public double getFamily_price2() {
            return family_price2;
        }

        public void setTxt_price(int txt_price) {
            this.txt_price = txt_price;
        }

        public double getTxt_price() {
            return txt_price;
        }

        public void setIstxt(int istxt) {
            this.istxt = istxt;
        }

        public int getIstxt() {
            return istxt;
        }

        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setIstel(int istel) {
            this.istel = istel;
        }

        public int getIstel() {
            return istel;
        }

        public void setIsfamily(int isfamily) {
            this.isfamily = isfamily;
        }

        public int getIsfamily() {
            return isfamily;
        }

        public void setErrorContent(String ErrorContent) {
            this.ErrorContent = ErrorContent;
        }

        public String getErrorContent() {
            return ErrorContent;
        }

    }
}
