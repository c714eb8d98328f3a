/*
 * Holds one reply record as plain text: order code, doctor name and picture, disease description,
 * order begin and end times, a time count and a revert time. Every value is a String, so times and
 * counts stay unparsed, and any field that was never set reads as null.
 */
package com.xm.famousdoctors.bean;

/**
 * 回复的对象
 */
public class ReplyDocBean {
    private String orderCode;
    /**
     * DoctorName, DoctorImg, OrderBeginTime and OrderEndTime start with a capital while their
     * setter parameters do not, which is why those setters assign without this; rename a field and
     * its getter and setter together.
     */
    private String DoctorName;
    private String DoctorImg;
    private String diseaseDescription;
    private String OrderBeginTime;
    private String OrderEndTime;
    private String timeCount;
    private String revertTime;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getDoctorImg() {
        return DoctorImg;
    }

    public void setDoctorImg(String doctorImg) {
        DoctorImg = doctorImg;
    }

    public String getDiseaseDescription() {
        return diseaseDescription;
    }

    public void setDiseaseDescription(String diseaseDescription) {
        this.diseaseDescription = diseaseDescription;
    }

    public String getOrderBeginTime() {
        return OrderBeginTime;
    }

    public void setOrderBeginTime(String orderBeginTime) {
        OrderBeginTime = orderBeginTime;
    }

    public String getOrderEndTime() {
        return OrderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        OrderEndTime = orderEndTime;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public String getRevertTime() {
        return revertTime;
    }

    public void setRevertTime(String revertTime) {
        this.revertTime = revertTime;
    }
}
