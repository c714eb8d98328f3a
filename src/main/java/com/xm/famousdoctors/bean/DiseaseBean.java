/*
 * Models disease data as a tree: a bean can carry a list of child DiseaseBean objects in
 * infoClassContent. The same type therefore serves both as a grouping node with a class code and
 * name and as a leaf with an ID, a name and a set of text sections. Every field is reached only
 * through a plain getter and setter that store or return the value unchanged.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

public class DiseaseBean {

	/**
	 * Holds nested beans of the same type. Nothing stops a child from holding its own list. The
	 * list stays null until set, so callers iterating it must check for null first.
	 */
	private List<DiseaseBean> infoClassContent;

	/**
	 * As an int this defaults to 0, so a bean whose type was never set reads as the first kind
	 * listed; for example, new DiseaseBean().getType() returns 0.
	 */
	private int type; // 0 星星 分割 1 字母

	private String diseaseClass;// 病种分类编码

	private String diseaseClassName;// 病种分类名称

	private String diseaseID;// 病种编码

	private String disease_name;// 病种名称

	private String info_jbjj;// 疾病简介

	private String info_dxzz;// 典型症状

	private String info_fbyy;// 病因

	/**
	 * Like the other info_ fields, this is a free-text section held as a String with no length or
	 * format rule.
	 */
	private String info_yf;

	private String info_lcjc;// 临床检查

	private String info_jb;

	private String info_zlff;// 治疗方法

	private String info_hl;// 护理方案

	private String info_ysbj;

	private String info_bfz;

	private String info_jbzc;

	private String info_jbtj;

	public List<DiseaseBean> getInfoClassContent() {
		return infoClassContent;
	}

	public void setInfoClassContent(List<DiseaseBean> infoClassContent) {
		this.infoClassContent = infoClassContent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDiseaseClass() {
		return diseaseClass;
	}

	public void setDiseaseClass(String diseaseClass) {
		this.diseaseClass = diseaseClass;
	}

	public String getDiseaseClassName() {
		return diseaseClassName;
	}

	public void setDiseaseClassName(String diseaseClassName) {
		this.diseaseClassName = diseaseClassName;
	}

	public String getInfo_jbjj() {
		return info_jbjj;
	}

	public void setInfo_jbjj(String info_jbjj) {
		this.info_jbjj = info_jbjj;
	}

	public String getInfo_dxzz() {
		return info_dxzz;
	}

	public void setInfo_dxzz(String info_dxzz) {
		this.info_dxzz = info_dxzz;
	}

	public String getInfo_fbyy() {
		return info_fbyy;
	}

	public void setInfo_fbyy(String info_fbyy) {
		this.info_fbyy = info_fbyy;
	}

	public String getInfo_yf() {
		return info_yf;
	}

	public void setInfo_yf(String info_yf) {
		this.info_yf = info_yf;
	}

	public String getInfo_lcjc() {
		return info_lcjc;
	}

	public void setInfo_lcjc(String info_lcjc) {
		this.info_lcjc = info_lcjc;
	}

	public String getInfo_jb() {
		return info_jb;
	}

	public void setInfo_jb(String info_jb) {
		this.info_jb = info_jb;
	}

	public String getInfo_zlff() {
		return info_zlff;
	}

	public void setInfo_zlff(String info_zlff) {
		this.info_zlff = info_zlff;
	}

	public String getInfo_hl() {
		return info_hl;
	}

	public void setInfo_hl(String info_hl) {
		this.info_hl = info_hl;
	}

	public String getInfo_ysbj() {
		return info_ysbj;
	}

	public void setInfo_ysbj(String info_ysbj) {
		this.info_ysbj = info_ysbj;
	}

	public String getInfo_bfz() {
		return info_bfz;
	}

	public void setInfo_bfz(String info_bfz) {
		this.info_bfz = info_bfz;
	}

	public String getInfo_jbzc() {
		return info_jbzc;
	}

	public void setInfo_jbzc(String info_jbzc) {
		this.info_jbzc = info_jbzc;
	}

	public String getInfo_jbtj() {
		return info_jbtj;
	}

	public void setInfo_jbtj(String info_jbtj) {
		this.info_jbtj = info_jbtj;
	}

	public String getDiseaseID() {
		return diseaseID;
	}

	public void setDiseaseID(String diseaseID) {
		this.diseaseID = diseaseID;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}
}
