/*
 * Wraps an order-submission result: an ErrorCode and ErrorContent pair plus a list of Content
 * entries. Each entry holds an order time, code, description and fare as strings. Nothing is
 * validated or derived.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

public class OrderSubmitBean {

	private String ErrorContent;
	private String ErrorCode;
	/**
	 * The field and the inner class share the name Content, and Java tells them apart by context.
	 * The list is null until set.
	 */
	private List<Content> Content;

	public void setContent(List<Content> Content) {
		this.Content = Content;
	}

	public List<Content> getContent() {
		return this.Content;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public String getErrorCode() {
		return this.ErrorCode;
	}

	public void setErrorContent(String ErrorContent) {
		this.ErrorContent = ErrorContent;
	}

	public String getErrorContent() {
		return this.ErrorContent;
	}

	/**
	 * Non-static inner class, so each entry needs an enclosing OrderSubmitBean to be created.
	 */
	public class Content {
		private String orderTime;
		private String orderCode;
		private String orderDescription;
		private String orderFare;

		public void setOrderTime(String orderTime) {
			this.orderTime = orderTime;
		}

		public String getOrderTime() {
			return this.orderTime;
		}

		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}

		public String getOrderCode() {
			return this.orderCode;
		}

		public void setOrderDescription(String orderDescription) {
			this.orderDescription = orderDescription;
		}

		public String getOrderDescription() {
			return this.orderDescription;
		}

		public void setOrderFare(String orderFare) {
			this.orderFare = orderFare;
		}

		public String getOrderFare() {
			return this.orderFare;
		}

	}
}
