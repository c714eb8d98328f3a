/*
 * Records one related patient as an ID, phone, relation and name, each a String.
 */
package com.xm.famousdoctors.bean;

public class RelationBean {

	private String patientsID;

	public String getPatientsID() {
		return patientsID;
	}

	public void setPatientsID(String patientsID) {
		this.patientsID = patientsID;
	}

	/**
	 * These three fields are public as well as having accessors, so code can change them directly
	 * and bypass the setters. patientsID is the only private field.
	 */
	public String mobilephone;// 手机号

	public String relation;// 关系

	public String patients_name;// 姓名

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getPatients_name() {
		return patients_name;
	}

	public void setPatients_name(String patients_name) {
		this.patients_name = patients_name;
	}
}
