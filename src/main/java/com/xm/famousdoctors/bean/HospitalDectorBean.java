/*
 * Carries one doctor's profile, service offers, prices, clinic schedule and patient reviews as a
 * Serializable object, so the whole graph, including both nested lists, is written out and read
 * back as one unit. Flags, prices, ratings and counts are all Strings, so any yes/no or numeric
 * meaning is decided by the code that reads them. The inner classes Clinictime and OrderEvaluate
 * each hold one schedule slot and one review. Accessors store and return values unchanged, and
 * field declarations scattered among the methods have no effect on behaviour.
 */
package com.xm.famousdoctors.bean;

import java.io.Serializable;
import java.util.List;

public class HospitalDectorBean implements Serializable {

	/**
	 * Like istxt, isfamily, is_attention and isTopHospital, this flag is text rather than a
	 * boolean. The class never compares these flags, so the accepted values come from whoever
	 * fills the bean.
	 */
	private String istel;// 是否提供电话服务

	private String istxt;

	private String backup1;

	/**
	 * Prices are text; a caller must parse them before doing arithmetic, and null or non-numeric
	 * text is not handled here.
	 */
	private String txt_price;// 图文服务价格

	private String tel_price;// 电话服务价格

	/**
	 * Both lists start as null and are stored and returned by reference, so a caller that changes
	 * a returned list changes the bean's contents too.
	 */
	private List<Clinictime> clinictime;// 出诊时间

	private List<OrderEvaluate> orderEvaluate;

	public List<OrderEvaluate> getOrderEvaluate() {
		return orderEvaluate;
	}

	public void setOrderEvaluate(List<OrderEvaluate> orderEvaluate) {
		this.orderEvaluate = orderEvaluate;
	}

	public List<Clinictime> getClinictime() {
		return clinictime;
	}

	public void setClinictime(List<Clinictime> clinictime) {
		this.clinictime = clinictime;
	}

	public String getTxt_price() {
		return txt_price;
	}

	public void setTxt_price(String txt_price) {
		this.txt_price = txt_price;
	}

	public String getTel_price() {
		return tel_price;
	}

	public void setTel_price(String tel_price) {
		this.tel_price = tel_price;
	}

	private String isfamily;// 是否提供上门服务

	public String getIstxt() {
		return istxt;
	}

	public void setIstxt(String istxt) {
		this.istxt = istxt;
	}

	public String getBackup1() {
		return backup1;
	}

	public void setBackup1(String backup1) {
		this.backup1 = backup1;
	}

	public String getIstel() {
		return istel;
	}

	public void setIstel(String istel) {
		this.istel = istel;
	}

	public String getIsfamily() {
		return isfamily;
	}

	public void setIsfamily(String isfamily) {
		this.isfamily = isfamily;
	}

	private String is_attention;// 是否添加关注

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

	private String isTopHospital;

	public String getCurativeNumber() {
		return curativeNumber;
	}

	public void setCurativeNumber(String curativeNumber) {
		this.curativeNumber = curativeNumber;
	}

	public String getAttitudeNumber() {
		return attitudeNumber;
	}

	public void setAttitudeNumber(String attitudeNumber) {
		this.attitudeNumber = attitudeNumber;
	}

	/**
	 * Rating values are kept as text; nothing here checks their range or averages them.
	 */
	private String curativeNumber;

	private String attitudeNumber;

	/**
	 * The starting price is stored separately from the other prices, and nothing keeps it
	 * consistent with them.
	 */
	private String start_price;

	private String doctorCode;
	private String doctorName;
	private String jobTitle;
	private String pimg;
	private String hospitalName;
	private String hospitalGrade;
	private String subjectRoomName;
	/**
	 * Four separate price slots rather than a list, so supporting a fifth means adding a field and
	 * its accessor pair.
	 */
	private String family_price1;
	private String family_price2;
	private String family_price3;
	private String family_price4;
	private String speciality;
	private String jobYearNumber;
	/**
	 * Counts and years are also text and should be parsed before comparing, since string order
	 * puts "10" before "9".
	 */
	private String businessCount;

	public String getStart_price() {
		return start_price;
	}

	public void setStart_price(String start_price) {
		this.start_price = start_price;
	}

	public String getDoctorCode() {
		return doctorCode;
	}

	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getPimg() {
		return pimg;
	}

	public void setPimg(String pimg) {
		this.pimg = pimg;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getHospitalGrade() {
		return hospitalGrade;
	}

	public void setHospitalGrade(String hospitalGrade) {
		this.hospitalGrade = hospitalGrade;
	}

	public String getSubjectRoomName() {
		return subjectRoomName;
	}

	public void setSubjectRoomName(String subjectRoomName) {
		this.subjectRoomName = subjectRoomName;
	}

	public String getFamily_price1() {
		return family_price1;
	}

	public void setFamily_price1(String family_price1) {
		this.family_price1 = family_price1;
	}

	public String getFamily_price2() {
		return family_price2;
	}

	public void setFamily_price2(String family_price2) {
		this.family_price2 = family_price2;
	}

	public String getFamily_price3() {
		return family_price3;
	}

	public void setFamily_price3(String family_price3) {
		this.family_price3 = family_price3;
	}

	public String getFamily_price4() {
		return family_price4;
	}

	public void setFamily_price4(String family_price4) {
		this.family_price4 = family_price4;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getIsTopHospital() {
		return isTopHospital;
	}

	public void setIsTopHospital(String isTopHospital) {
		this.isTopHospital = isTopHospital;
	}

	public String getJobYearNumber() {
		return jobYearNumber;
	}

	public void setJobYearNumber(String jobYearNumber) {
		this.jobYearNumber = jobYearNumber;
	}

	public String getBusinessCount() {
		return businessCount;
	}

	public void setBusinessCount(String businessCount) {
		this.businessCount = businessCount;
	}

	/**
	 * As a non-static inner class, each instance keeps a hidden reference to its enclosing
	 * HospitalDectorBean and needs one to be created. Serializing a Clinictime therefore also
	 * writes that enclosing bean, so both must be Serializable.
	 */
	public class Clinictime implements Serializable {

		/**
		 * isOutCall, outCallType and the two outCallHospital fields are independent strings; no
		 * rule here ties the hospitals or the type to the value of isOutCall.
		 */
		private String isOutCall;

		public String getTimeType() {
			return timeType;
		}

		public String getWeekNumber() {
			return weekNumber;
		}

		public void setWeekNumber(String weekNumber) {
			this.weekNumber = weekNumber;
		}

		public void setTimeType(String timeType) {
			this.timeType = timeType;
		}

		private String outCallHospital1;

		private String outCallType;

		private String outCallHospital2;

		/**
		 * weekNumber and timeType are strings with no defined range here, so sorting slots by them
		 * compares text.
		 */
		private String timeType;

		private String weekNumber;

		public String getOutCallHospital1() {
			return outCallHospital1;
		}

		public void setOutCallHospital1(String outCallHospital1) {
			this.outCallHospital1 = outCallHospital1;
		}

		public String getOutCallType() {
			return outCallType;
		}

		public void setOutCallType(String outCallType) {
			this.outCallType = outCallType;
		}

		public String getIsOutCall() {
			return isOutCall;
		}

		public void setIsOutCall(String isOutCall) {
			this.isOutCall = isOutCall;
		}

		public String getOutCallHospital2() {
			return outCallHospital2;
		}

		public void setOutCallHospital2(String outCallHospital2) {
			this.outCallHospital2 = outCallHospital2;
		}
	}

	/**
	 * This is also a non-static inner class, so the same rules apply: it holds a reference to its
	 * HospitalDectorBean and is serialized along with it.
	 */
	public class OrderEvaluate implements Serializable {

		private String evaluateDescription;// 评价内容

		public String getEvaluateDescription() {
			return evaluateDescription;
		}

		public void setEvaluateDescription(String evaluateDescription) {
			this.evaluateDescription = evaluateDescription;
		}

		private String orderNature;// 预约内容描述

		public String getOrderNature() {
			return orderNature;
		}

		public void setOrderNature(String orderNature) {
			this.orderNature = orderNature;
		}

		private String user1Img;// 用户头像

		public String getUser1Img() {
			return user1Img;
		}

		public void setUser1Img(String user1Img) {
			this.user1Img = user1Img;
		}

		private String user1Name;// 用户名称

		public String getUser1Name() {
			return user1Name;
		}

		public void setUser1Name(String user1Name) {
			this.user1Name = user1Name;
		}

		private String evaluateTime;// 评价时间

		public String getEvaluateTime() {
			return evaluateTime;
		}

		public void setEvaluateTime(String evaluateTime) {
			this.evaluateTime = evaluateTime;
		}

		/**
		 * Links a review to an order; this class does not check that the code exists.
		 */
		private String orderCode;// 订单编码

		public String getOrderCode() {
			return orderCode;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

	}
}
