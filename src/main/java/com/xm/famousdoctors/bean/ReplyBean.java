/*
 * Holds one review: the reviewing user's code and image, the order code, the text, the time and
 * two ratings, all as Strings through plain accessors.
 */
package com.xm.famousdoctors.bean;

public class ReplyBean {

	private String user1Code;

	public String getUser1Code() {
		return user1Code;
	}

	public void setUser1Code(String user1Code) {
		this.user1Code = user1Code;
	}

	public String getUser1Img() {
		return user1Img;
	}

	public void setUser1Img(String user1Img) {
		this.user1Img = user1Img;
	}

	private String user1Img;
	private String orderCode;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	private String evaluateDescription;// 评价内容

	public String getEvaluateDescription() {
		return evaluateDescription;
	}

	public void setEvaluateDescription(String evaluateDescription) {
		this.evaluateDescription = evaluateDescription;
	}

	/**
	 * Ratings are text and nothing here limits their range. Averaging them requires parsing; for
	 * example, "4" and "5" give 4.5 only after conversion to numbers.
	 */
	private String attitudeNumber;// 态度评分

	private String curativeNumber;// 疗效评分

	public String getAttitudeNumber() {
		return attitudeNumber;
	}

	public void setAttitudeNumber(String attitudeNumber) {
		this.attitudeNumber = attitudeNumber;
	}

	public String getCurativeNumber() {
		return curativeNumber;
	}

	public void setCurativeNumber(String curativeNumber) {
		this.curativeNumber = curativeNumber;
	}

	public String getEvaluateTime() {
		return evaluateTime;
	}

	public void setEvaluateTime(String evaluateTime) {
		this.evaluateTime = evaluateTime;
	}

	/**
	 * The time is kept as text with no format rule, so sorting reviews by it compares characters,
	 * not instants.
	 */
	private String evaluateTime;// 评价时间
}
