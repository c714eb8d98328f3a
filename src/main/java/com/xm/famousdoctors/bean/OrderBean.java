/*
 * Holds one order's summary and patient details as private String fields with plain accessors.
 * Each value is null until set, and every time, fee or age is text the caller must parse. Codes
 * and their display names, such as orderNature and orderNatureName, are stored side by side with
 * nothing keeping them consistent.
 */
package com.xm.famousdoctors.bean;

public class OrderBean {

	private String orderCode;// 订单号

	private String diseaseDescription;// 病情描述

	private String user1Code;// 就诊人编码

	private String patients_name;// 就诊人姓名

	private String pimg;// 医生头像

	private String addTime;// 提交时间

	/**
	 * The capitalised field name differs from its accessors: getOrderState and setOrderState give
	 * the property name orderState. Tools that bind by field name and tools that bind by accessor
	 * therefore see different spellings.
	 */
	private String OrderState;// 订单状态

	private String orderNature;// 预约内容编码

	public String getOrderNature() {
		return orderNature;
	}

	public void setOrderNature(String orderNature) {
		this.orderNature = orderNature;
	}

	public String getOrderNatureName() {
		return orderNatureName;
	}

	public void setOrderNatureName(String orderNatureName) {
		this.orderNatureName = orderNatureName;
	}

	private String orderNatureName;// 预约内容名称

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOpFare() {
		return opFare;
	}

	public void setOpFare(String opFare) {
		this.opFare = opFare;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	/**
	 * orderType, opFare and mobilephone have no checks. opFare in particular is text, so a fee of
	 * "12.50" must be parsed before it can be added.
	 */
	private String orderType;

	private String opFare;

	private String mobilephone;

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

	public String getDiseaseImg() {
		return diseaseImg;
	}

	public void setDiseaseImg(String diseaseImg) {
		this.diseaseImg = diseaseImg;
	}

	/**
	 * Age is text, so comparing ages as strings would put "9" after "10"; parse first.
	 */
	private String age;// 就诊人年龄

	private String sickenTime;// 发病时间

	private String sickenHistory;// 既往史

	private String allergyHistory;// 过敏史

	/**
	 * The image location is a single string that this class neither splits nor validates.
	 */
	private String diseaseImg;// 图片地址

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getDiseaseDescription() {
		return diseaseDescription;
	}

	public void setDiseaseDescription(String diseaseDescription) {
		this.diseaseDescription = diseaseDescription;
	}

	public String getUser1Code() {
		return user1Code;
	}

	public void setUser1Code(String user1Code) {
		this.user1Code = user1Code;
	}

	public String getPatients_name() {
		return patients_name;
	}

	public void setPatients_name(String patients_name) {
		this.patients_name = patients_name;
	}

	public String getPimg() {
		return pimg;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String OrderState) {
		this.OrderState = OrderState;
	}
}
