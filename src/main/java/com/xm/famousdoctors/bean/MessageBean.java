/*
 * Public fields with no accessors; content is an untyped Object that callers must cast.
 */
package com.xm.famousdoctors.bean;

public class MessageBean {
	public String userType;
	public String ErrorContent;// 返回状态描述
	public String ErrorCode;// 返回状态编码
	public Object content;
	public String isSysCheck;// 系统维护通知

	public String userCode;// 用户编号
}
