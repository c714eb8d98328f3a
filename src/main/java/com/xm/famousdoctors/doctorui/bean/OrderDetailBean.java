/*
 * Holds a server reply with an error code, an error message and a list of Content entries, each
 * describing one order. An entry holds the order's code, state, type, nature and nature name, add
 * time and fare, the patient's name, phone and user code, and medical details such as age, illness
 * time, histories, a description and an image value. Every field is a String and is stored as
 * given; nothing is parsed or validated.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

public class OrderDetailBean {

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
     * Content is a non-static inner class, so Java code that creates one needs an OrderDetailBean
     * instance.
     */
    public class Content {

        /**
         * OrderState starts with a capital letter, but its accessors are getOrderState and
         * setOrderState, so the accessor names do not show the field's case.
         */
        private String OrderState;
        private String user1Code;
        private String diseaseDescription;
        private String orderCode;
        private String patients_name;

        /**
         * orderNature and orderNatureName are stored separately, and nothing here keeps them
         * consistent with each other.
         */
        private String orderNatureName;
        private String orderNature;
        private String mobilephone;
        private String addTime;
        /**
         * This one declaration creates seven String fields. age and opFare are strings as well, so
         * a caller must parse them before any arithmetic; for example, an age of "45" must be
         * converted before it can be compared with a number.
         */
        private String orderType,age,sickenTime,sickenHistory,allergyHistory,diseaseImg,opFare;

        public String getOpFare() {
            return opFare;
        }

        public void setOpFare(String opFare) {
            this.opFare = opFare;
        }

        public void setDiseaseImg(String diseaseImg) {
            this.diseaseImg = diseaseImg;
        }

        /**
         * diseaseImg is a single String, and this class does not fix whether it holds one image or
         * several.
         */
        public String getDiseaseImg() {
            return diseaseImg;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSickenTime() {
            return sickenTime;
        }

        public void setSickenTime(String sickenTime) {
            this.sickenTime = sickenTime;
        }

        public String getSickenHistory() {
            return sickenHistory;
        }

        public void setSickenHistory(String sickenHistory) {
            this.sickenHistory = sickenHistory;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setOrderNature(String orderNature) {
            this.orderNature = orderNature;
        }

        public String getOrderNature() {
            return orderNature;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setDiseaseDescription(String diseaseDescription) {
            this.diseaseDescription = diseaseDescription;
        }

        public String getDiseaseDescription() {
            return diseaseDescription;
        }

        public void setUser1Code(String user1Code) {
            this.user1Code = user1Code;
        }

        public String getUser1Code() {
            return user1Code;
        }

        public void setOrderState(String OrderState) {
            this.OrderState = OrderState;
        }

        public String getOrderState() {
            return OrderState;
        }

        public void setPatients_name(String patients_name) {
            this.patients_name = patients_name;
        }

        public String getPatients_name() {
            return patients_name;
        }

        public void setOrderNatureName(String orderNatureName) {
            this.orderNatureName = orderNatureName;
        }

        public String getOrderNatureName() {
            return orderNatureName;
        }
    }
}
