/*
 * Holds a list of provinces, each a name and ID string, alongside an ErrorCode and ErrorContent
 * pair, all through plain accessors.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

public class ProvinceBean {
	private String ErrorCode;
	/**
	 * This field is lowercase, unlike the Content field of the order result bean, though both
	 * expose getContent. The list is null until set.
	 */
	private List<Content> content;
	private String ErrorContent;

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public String getErrorCode() {
		return this.ErrorCode;
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}

	public List<Content> getContent() {
		return this.content;
	}

	public void setErrorContent(String ErrorContent) {
		this.ErrorContent = ErrorContent;
	}

	public String getErrorContent() {
		return this.ErrorContent;
	}

	public class Content {
		private String province;
		private String provinceid;

		public void setProvince(String province) {
			this.province = province;
		}

		public String getProvince() {
			return this.province;
		}

		public void setProvinceid(String provinceid) {
			this.provinceid = provinceid;
		}

		public String getProvinceid() {
			return this.provinceid;
		}

	}
}
