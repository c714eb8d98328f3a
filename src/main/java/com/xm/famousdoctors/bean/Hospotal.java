/*
 * Describes one hospital: its identity, grade, type, address, location and contact text, plus two
 * nested lists. One list holds PublishBean entries in subjectroom and the other holds
 * HospitalDectorBean doctors in recommendDoctor. All values are set and read through plain
 * accessors that keep no derived state. Unlike the doctor bean, this class does not implement
 * Serializable. Fields declared between the methods change nothing at run time.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

public class Hospotal {

	private String hospitalId;

	private String hospitalName;

	private String presentation;

	private String titleImg;

	private String hospitalType;

	private String address;

	private String hospitalGrade;

	/**
	 * Stored by reference and null until set. subjectRoomCount is a separate string, so nothing
	 * keeps it equal to this list's size; a list of 3 may sit beside a count of "5".
	 */
	private List<PublishBean> subjectroom;

	private String subjectRoomCount;

	public List<PublishBean> getSubjectroom() {
		return subjectroom;
	}

	public void setSubjectroom(List<PublishBean> subjectroom) {
		this.subjectroom = subjectroom;
	}

	public String getSubjectRoomCount() {
		return subjectRoomCount;
	}

	public void setSubjectRoomCount(String subjectRoomCount) {
		this.subjectRoomCount = subjectRoomCount;
	}

	public List<HospitalDectorBean> getRecommendDoctor() {
		return recommendDoctor;
	}

	public void setRecommendDoctor(List<HospitalDectorBean> recommendDoctor) {
		this.recommendDoctor = recommendDoctor;
	}

	/**
	 * Holds full doctor beans, each carrying its own schedule and review lists, so one hospital
	 * can pull in a deep object graph.
	 */
	private List<HospitalDectorBean> recommendDoctor;

	public String getDean() {
		return dean;
	}

	public void setDean(String dean) {
		this.dean = dean;
	}

	private String dean;

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public String getHospitalGrade() {
		return hospitalGrade;
	}

	public void setHospitalGrade(String hospitalGrade) {
		this.hospitalGrade = hospitalGrade;
	}

	public String getIs_medicare() {
		return is_medicare;
	}

	public void setIs_medicare(String is_medicare) {
		this.is_medicare = is_medicare;
	}

	/**
	 * is_medicare and is_registration are text flags; their accepted values are set by whoever
	 * fills the bean.
	 */
	private String is_medicare;// 是否医保

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHospitalType() {
		return hospitalType;
	}

	public void setHospitalType(String hospitalType) {
		this.hospitalType = hospitalType;
	}

	public String getGeographicPosition() {
		return geographicPosition;
	}

	public void setGeographicPosition(String geographicPosition) {
		this.geographicPosition = geographicPosition;
	}

	public String getIs_registration() {
		return is_registration;
	}

	public void setIs_registration(String is_registration) {
		this.is_registration = is_registration;
	}

	private String geographicPosition;// 地理位置

	private String is_registration;// 是否在线挂号

	public String getPresentation() {
		return presentation;
	}

	public void setPresentation(String presentation) {
		this.presentation = presentation;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	/**
	 * foundingTime, tel and bedCount are all plain strings, so a bed count must be parsed before
	 * any numeric use.
	 */
	private String foundingTime;

	private String tel;

	private String bedCount;

	private String subjectRoomClass;

	public String getSubjectRoomClass() {
		return subjectRoomClass;
	}

	public void setSubjectRoomClass(String subjectRoomClass) {
		this.subjectRoomClass = subjectRoomClass;
	}

	/**
	 * subjectRoomClass and className are independent strings; neither is derived from the
	 * subjectroom list.
	 */
	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFoundingTime() {
		return foundingTime;
	}

	public void setFoundingTime(String foundingTime) {
		this.foundingTime = foundingTime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getBedCount() {
		return bedCount;
	}

	public void setBedCount(String bedCount) {
		this.bedCount = bedCount;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
}
