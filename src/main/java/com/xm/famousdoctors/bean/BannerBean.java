/*
 * Holds one banner record as nine private String fields, each reached through a plain getter and
 * setter with no checks. Every field starts as null until it is set, and no method reads any other
 * field or keeps derived state.
 */
package com.xm.famousdoctors.bean;

public class BannerBean {

	private String id;

	private String infoType;

	private String info_tile;

	private String addtime;

	private String infoClass;

	private String infoImg;

	private String infocontent;

	/**
	 * Counts are kept as text, both here and in praisecount, so a caller that needs a number must
	 * parse it and handle null or non-numeric text itself.
	 */
	private String viewcount;

	private String praisecount;

	public String getInfoClass() {
		return infoClass;
	}

	public void setInfoClass(String infoClass) {
		this.infoClass = infoClass;
	}

	public String getInfocontent() {
		return infocontent;
	}

	public void setInfocontent(String infocontent) {
		this.infocontent = infocontent;
	}

	public String getViewcount() {
		return viewcount;
	}

	public void setViewcount(String viewcount) {
		this.viewcount = viewcount;
	}

	public String getPraisecount() {
		return praisecount;
	}

	public void setPraisecount(String praisecount) {
		this.praisecount = praisecount;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getInfoImg() {
		return infoImg;
	}

	public void setInfoImg(String infoImg) {
		this.infoImg = infoImg;
	}

	public String getInfo_tile() {
		return info_tile;
	}

	public void setInfo_tile(String info_tile) {
		this.info_tile = info_tile;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
